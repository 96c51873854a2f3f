/*
 * Backs a chat list: messages sit in a LinkedList in display order, and seenKeys rejects any
 * message whose content plus timestamp was already added, whether it is appended or prepended.
 * getView inflates a new row on every call, picks the quick-reply, own or other layout by message
 * type and sender, then shows picture, voice, video or text content. The listener classes in this
 * package read the adapter's package-private fields and call back into playVoice, openVideoPage
 * and openUserPage. Voice playback keeps one MediaPlayer at a time, while advanceVoiceFrame posts
 * delayed frame messages to handler.
 */
package cn.quadetra.xunyuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quadetra.xunyuan.FrameActivity;
import cn.quadetra.xunyuan.R;
import cn.quadetra.xunyuan.app.AppState;
import cn.quadetra.xunyuan.chat.ChatFacesUtil;
import cn.quadetra.xunyuan.beens.UserBeen;
import cn.quadetra.xunyuan.data.MlMsg;
import cn.quadetra.xunyuan.logging.Logger;
import cn.vikinginc.library.tools.TimeTool;
import cn.vikinginc.library.ui.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class MsgListAdapter extends BaseAdapter {

	final Logger log = Logger.getLogger(MsgListAdapter.class);
	Activity activity;
	/**
	 * Opened by every avatar tap in the list, whichever side the message came from.
	 */
	int userId;
	/**
	 * When set, every row's avatar loads this URL, own messages included; when null, sex picks a
	 * built-in image.
	 */
	String avatarUrl;
	/**
	 * Used only when avatarUrl is null: 0 shows the male image, any other value the female image.
	 */
	int sex;
	private LinkedList<MlMsg> messages;
	boolean enabled = false;
	MsgActionListener listener;
	/**
	 * Holds content plus timestamp for each message ever added; removals leave keys in place, so a
	 * removed message with the same content and timestamp can't be added again.
	 */
	HashSet<String> seenKeys;
	int[] voiceFrames = { R.drawable.gif_voice_0, R.drawable.gif_voice_1,
			R.drawable.gif_voice_2, R.drawable.gif_voice_3 };
	/**
	 * Index into voiceFrames of the frame most recently posted to handler.
	 */
	int frameIndex = 0;
	/**
	 * At most one player exists; playVoice releases the old one before building the next, and
	 * completion leaves it unreleased until then.
	 */
	MediaPlayer player;
	boolean playing = false;
	/**
	 * getView replaces these options with stretched ones for picture and video rows, and the
	 * avatar load later in getView uses whatever options the field holds at that moment.
	 */
	private DisplayImageOptions imageOptions;
	/**
	 * Chosen in the constructor from the signed-in user's sex: 1 gives the male image, any other
	 * value the female image, and no user keeps the empty photo.
	 */
	int defaultAvatarRes;

	/**
	 * The voice icon of the clip now playing; it is reset to frame 0 when the clip completes or
	 * when another clip replaces it.
	 */
	ImageView playingImage;
	private Handler handler = new VoiceFrameHandler(this);

	public MsgListAdapter(Activity activity, int userId, String avatarUrl,
			int sex) {
		this.activity = activity;
		this.userId = userId;
		this.avatarUrl = avatarUrl;
		this.sex = sex;
		this.messages = new LinkedList<MlMsg>();
		seenKeys = new HashSet<String>();
		defaultAvatarRes = R.drawable.img_empty_photo;
		UserBeen user = AppState.getUser(activity);
		if (user != null) {
			if (user.getSex() == 1) {
				log.info("SEX_FEMALE");
				defaultAvatarRes = R.drawable.img_avatar_male;
			} else {
				log.info("SEX_MALE");
				defaultAvatarRes = R.drawable.img_avatar_female;
			}
		}

		// These options fall back to defaultAvatarRes, so they have to be built after it is chosen
		// above.
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(defaultAvatarRes)
				.showImageOnFail(defaultAvatarRes).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * Plays one voice clip at a time. The clip before it is released first, after a stop if it
	 * plays, and its icon is reset to frame 0 if it was still playing or preparing.
	 */
	void playVoice(ImageView image, String url) {

		if (player != null) {
			if (player.isPlaying()) {
				log.info("voice is playing , stop");
				player.stop();
			}
			// A released clip never calls its listeners again, even while it was preparing.
			player.release();

			if (playing && playingImage != null) {
				log.info("voice is playing , stop2222");
				playingImage.setImageResource(R.drawable.gif_voice_0);
			}
		}

		log.info("ready 2 play voice");
		playingImage = image;
		playing = true;
		// The frame animation is started before the player is built, so it runs while the clip
		// prepares; a failure clears playing, which stops it.
		advanceVoiceFrame();

		try {
			player = new MediaPlayer();
			player.setDataSource(url);
			player.setOnCompletionListener(new VoiceCompletionListener(this));
			player.setOnErrorListener(new VoiceErrorListener(this));
			player.setOnPreparedListener(new VoicePreparedListener(this));
			
			// prepareAsync() returns at once, so a slow network doesn't hold up the UI thread;
			// VoicePreparedListener starts the clip once it is ready.
			player.prepareAsync();
			
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Setup failures here are handed to the same error listener as errors reported by the
			// player, so both kinds go one way; the player passed is the new one built above.
			new VoiceErrorListener(this).onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IOException e) {
			e.printStackTrace();
			new VoiceErrorListener(this).onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}

	}
	
	/**
	 * Marks the first occurrence of clickString in fullText with a TextClickSpan and a colored
	 * span. When clickText holds the face-parsed text, the spans are added to it so the faces
	 * stay; otherwise a plain SpannableString of fullText is built. For fullText "see profile" and
	 * clickString "profile", the range is 4 to 11. Nothing changes when the view is null, either
	 * string is empty or clickString isn't found.
	 */
	private void highlightClickText(TextView textView, SpannableString clickText,
			String fullText, String clickString, int clickType, String clickEvent) {
		if (textView != null && !TextUtils.isEmpty(fullText) && 
				!TextUtils.isEmpty(clickString)
				&& fullText.contains(clickString)) {
			int beginIndex = fullText.indexOf(clickString);
			int endIndex = beginIndex + clickString.length();
			log.info("beginIndex=" + beginIndex);
			log.info("endIndex=" + endIndex);

			if (beginIndex < endIndex && endIndex <= fullText.length()) {
				log.info("initClickMsg OK");
				if (clickText == null) {
					SpannableString spanString = new SpannableString(fullText);
					spanString.setSpan(new TextClickSpan(this, clickType, clickEvent),
							beginIndex, endIndex,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanString.setSpan(new ForegroundColorSpan(Color
							.parseColor("#DD4000")), beginIndex, endIndex,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					textView.setText(spanString);
				} else {
					clickText.setSpan(new TextClickSpan(this, clickType, clickEvent),
							beginIndex, endIndex,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					clickText.setSpan(new ForegroundColorSpan(Color
							.parseColor("#DD4000")), beginIndex, endIndex,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(clickText);
				}
				// LinkMovementMethod passes touches on the text to the clickable spans in it;
				// without it a tap on the marked word reaches no span.
				textView.setMovementMethod(LinkMovementMethod.getInstance());
			}

		}
	}
	
	/**
	 * Starts FrameActivity with FRAGMENT 11, the video URL and its thumbnail URL, both supplied by
	 * VideoPlayListener.
	 */
	void openVideoPage(String url, String thumb) {
		Intent intent = new Intent().setClass(activity,
				FrameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("FRAGMENT", 11);
		bundle.putString("URL", url);
		bundle.putString("THUMB", thumb);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Opens the user page: FrameActivity with FRAGMENT 0, FROM 3 and the uid.
	 */
	void openUserPage(int uid) {
		Intent intent = new Intent().setClass(activity,
				FrameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("FRAGMENT", 0);
		bundle.putInt("FROM", 3);
		bundle.putInt("UID", uid);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Steps frameIndex round the four voice frames and posts a what=1 message carrying the new
	 * index to handler after 200 ms; the increment comes first, so from 0 the first posted frame
	 * is 1, and 3 wraps to 0.
	 */
	final void advanceVoiceFrame() {
		frameIndex++;
		frameIndex %= voiceFrames.length;
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = frameIndex;
		handler.sendMessageDelayed(msg, 200);
	}

	/**
	 * Returns null when the index is at or past the end instead of throwing.
	 */
	public MlMsg getMessage(int index) {
		if (messages != null && index < messages.size())
			return messages.get(index);
		else
			return null;
	}

	public void setListener(MsgActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Appends msg unless its key was seen; a null msg is ignored. For content "hi" and timestamp
	 * 42 the key is "hi42".
	 */
	public void addMessage(MlMsg msg) {
		if (msg != null) {
			String key = msg.getContent()+msg.getTimestamp();
			if (!seenKeys.contains(key)) {
				messages.addLast(msg);
				seenKeys.add(key);
			} else {
				log.info("重复:" + msg.getContent());
			}
		}
	}

	/**
	 * Appends the messages of msgs in order, skipping any whose key is already in seenKeys,
	 * including a repeat within msgs itself.
	 */
	public void addMessages(List<MlMsg> msgs) {
		if (msgs != null && msgs.size() > 0) {
			log.info("add data to list");
			for (MlMsg msg : msgs) {
				log.info("msg:" + msg.getContent());
				String key =  msg.getContent()+ msg.getTimestamp();
				if (!seenKeys.contains(key)) {
					messages.addLast(msg);
					seenKeys.add(key);
				} else {
					log.info("重复:" + msg.getContent());
				}
			}
		} else {
			log.info("add data  is null");
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Removes only the tail message; its key stays in seenKeys.
	 */
	public void removeLastMessage() {
		if (messages != null && messages.size() > 0) {
			messages.removeLast();
		}
	}

	/**
	 * Ignores an index at or past the end; the key of the removed message stays in seenKeys.
	 */
	public void removeMessage(int idx) {
		if (messages != null && messages.size() > idx) {
			messages.remove(idx);
		}
	}

	/**
	 * Puts msgs in front of the current messages while keeping their order: walking from the last
	 * item back and adding each to the front turns [a, b] before [c] into [a, b, c]. Items with
	 * seen keys are skipped without moving the others.
	 */
	public void prependMessages(List<MlMsg> msgs) {
		if (msgs != null && msgs.size() > 0) {
			for (int i = msgs.size() - 1; i >= 0; i--) {
				MlMsg msg = msgs.get(i);
				String key =  msg.getContent()+ msg.getTimestamp();
				if (!seenKeys.contains(key)) {
					log.info("add to top:" + msg.getContent());
					messages.addFirst(msg);
					seenKeys.add(key);
				} else {
					log.info("重复:" + msg.getContent());
				}
			}
		}
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return getMessage(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Builds a new row on every call and ignores convertView, so no state from an earlier row
	 * carries over, at the cost of an inflate per bind.
	 */
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		MsgViewHolder viewHolder = null;
		// Reads the list directly, so pos must be below getCount; unlike getMessage this throws
		// rather than returning null.
		MlMsg msg = messages.get(pos);
		if (msg != null) {

			// Type 271321 rows get only the quick-reply button: no time, avatar or content is
			// bound for them.
			if (msg.getMsgtype() == 271321) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_msg_quick_reply, null);
				viewHolder = new MsgViewHolder(this);
				viewHolder.quickReply = (Button) convertView
						.findViewById(R.id.item_msg_btn_quick_reply);
				viewHolder.quickReply
						.setOnClickListener(new QuickReplyListener(this));

			} else {
				// A message whose fromid equals the signed-in user's id uses the own layout; all
				// others use the other layout.
				if (msg.getFromid() == AppState.getUserId(activity)) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_msg_mine, null);
				} else {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_msg_other, null);
				}
				viewHolder = new MsgViewHolder(this);
				viewHolder.contentLayout = (LinearLayout) convertView
						.findViewById(R.id.item_msg_lyt_content);
				viewHolder.voiceImage = (ImageView) convertView
						.findViewById(R.id.item_msg_voice_img);
				viewHolder.text = (TextView) convertView
						.findViewById(R.id.item_msg_tv_content);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.item_msg_tv_time);
				viewHolder.avatar = (CircleImageView) convertView
						.findViewById(R.id.item_msg_tv_avator);

				viewHolder.imageLayout = (RelativeLayout) convertView
						.findViewById(R.id.item_msg_lyt_img);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.item_msg_img);
				viewHolder.playImage = (ImageView) convertView
						.findViewById(R.id.item_msg_img_play);

				if (msg.getMsgtype() == 31) {
					viewHolder.contentLayout.setVisibility(View.GONE);
					viewHolder.imageLayout.setVisibility(View.VISIBLE);
					viewHolder.image.setVisibility(View.VISIBLE);
					viewHolder.playImage.setVisibility(View.GONE);
					String url = null;
					boolean isLocal = false;
					if (!TextUtils.isEmpty(msg.getMediaUrl())) {
						if (msg.getMediaUrl().startsWith("http")
								|| msg.getMediaUrl().startsWith("HTTP")) {
							
							url = msg.getMediaUrl();
						} else {
							url = "file://" + msg.getMediaUrl();
							isLocal = true;
						}
					}
					

					log.info("img url:" + url);
					if (!TextUtils.isEmpty(url)) {
						// These stretched options stay in the field and are also used by the
						// avatar load below.
						imageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
								.showImageForEmptyUri(defaultAvatarRes)
								.showImageOnFail(defaultAvatarRes)
								.cacheInMemory(true)
								.cacheOnDisk(true).build();
						if(isLocal){
							ImageLoader.getInstance().displayImage(url,
									viewHolder.image, imageOptions);
						}else{
							// Only remote images get the thumbnail query; the tag keeps the URL
							// without it, so ImagePreviewListener opens the full picture.
							ImageLoader.getInstance().displayImage(url + "?imageMogr2/thumbnail/200x200",
									viewHolder.image, imageOptions);
						}
						viewHolder.image.setTag(url);
						viewHolder.image.setOnClickListener(new ImagePreviewListener(this));
					} else {
						viewHolder.image.setImageResource(R.drawable.img_empty_photo);
					}
				} else if (msg.getMsgtype() == 32) {
					viewHolder.contentLayout.setVisibility(View.VISIBLE);
					viewHolder.voiceImage.setVisibility(View.VISIBLE);
					viewHolder.imageLayout.setVisibility(View.GONE);
					viewHolder.image.setVisibility(View.GONE);
					viewHolder.playImage.setVisibility(View.GONE);

					// getMediaTime is divided by 1000 and rounded half up to whole seconds: 2500
					// gives 2.5 and shows " 3s", while 1499 shows " 1s".
					float t = msg.getMediaTime() / 1000f;
					BigDecimal e = new BigDecimal(t);// t是数值
					e = e.setScale(0, BigDecimal.ROUND_HALF_UP);// 设置位数

					viewHolder.text.setText(" " + e + "s           ");
					// The listener keeps this row's holder, so playVoice animates the voice icon
					// of the row that was tapped.
					viewHolder.text.setOnClickListener(new VoicePlayListener(this, viewHolder,msg));
				} else if (msg.getMsgtype() == 33) {
					viewHolder.contentLayout.setVisibility(View.GONE);
					viewHolder.imageLayout.setVisibility(View.VISIBLE);
					viewHolder.image.setVisibility(View.VISIBLE);
					viewHolder.playImage.setVisibility(View.VISIBLE);

					String url = null;
					boolean isLocal = false;
					// The thumbnail follows the same remote or local rule as pictures, with the
					// play overlay shown over it.
					if (!TextUtils.isEmpty(msg.getMediaThumb())) {
						if (msg.getMediaThumb().startsWith("http")
								|| msg.getMediaThumb().startsWith("HTTP")) {
							url = msg.getMediaThumb();
						} else {
							isLocal = true;
							url = "file://" + msg.getMediaThumb();
						}
						
						log.info("video thumb  url:" + url);
						imageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
								.showImageForEmptyUri(defaultAvatarRes)
								.showImageOnFail(defaultAvatarRes)
								.cacheInMemory(true)
								.cacheOnDisk(true).build();
						
						if(isLocal){
							ImageLoader.getInstance().displayImage(url,
									viewHolder.image, imageOptions);
						}else{
							ImageLoader.getInstance().displayImage(url + "?imageMogr2/thumbnail/200x200",
									viewHolder.image, imageOptions);	
						}
						// The tag keeps the thumbnail URL without the query; VideoPlayListener
						// passes it to openVideoPage along with the media URL.
						viewHolder.image.setTag(url);
						viewHolder.image.setOnClickListener(new VideoPlayListener(this, msg));
					} else {
						viewHolder.image.setImageResource(R.drawable.img_empty_photo);
					}
				} else {
					viewHolder.contentLayout.setVisibility(View.VISIBLE);
					viewHolder.voiceImage.setVisibility(View.GONE);
					viewHolder.imageLayout.setVisibility(View.GONE);
					viewHolder.image.setVisibility(View.GONE);
					viewHolder.playImage.setVisibility(View.GONE);

					// 需要转换表情
					SpannableString spannableString = null;
					if (!TextUtils.isEmpty(msg.getContent())) {
						// Faces are parsed only when the content holds both ChatFacesUtil tags; a
						// null parse result falls back to the plain content.
						if (msg.getContent().contains("" + ChatFacesUtil.openTag)
								&& msg.getContent()
										.contains("" + ChatFacesUtil.closeTag)) {
							spannableString = ChatFacesUtil
									.parseFaces(activity, msg.getContent(), 0,
											false);
							if (spannableString == null) {
								viewHolder.text.setText(msg.getContent());
							} else {
								viewHolder.text.setText(spannableString);
							}
						} else {
							viewHolder.text.setText(msg.getContent());
						}

					} else {
						// Empty content leaves the text view as the layout inflated it.
						log.info("msg content is null");
					}

					// 检查是否有点击关键字
					if (msg.getClickType() == 1) {
						// Only click type 1 gets a marked word. spannableString is passed so the
						// marking keeps any parsed faces, and any exception is dropped, leaving
						// the text set above.
						log.info("点击文案 --> 个人主页");
						try{
							highlightClickText(viewHolder.text,spannableString, msg.getContent(), msg.getClickMsg(), msg.getClickType(), msg.getClickEvent());
						}catch (Exception e){
							
						}
					
					}
				}

				viewHolder.time
						.setText(""
								+ TimeTool.msgTime_MMdd_HHmm(msg
										.getTimestamp()));

				if (avatarUrl != null) {
					ImageLoader.getInstance().displayImage(
							avatarUrl + "?imageMogr2/thumbnail/200x/crop/x200",
							viewHolder.avatar, imageOptions);
				} else {
					if (sex == 0) {
						viewHolder.avatar
								.setImageResource(R.drawable.img_avatar_male);
					} else {
						viewHolder.avatar
								.setImageResource(R.drawable.img_avatar_female);
					}
				}

				// Every avatar gets a listener that opens userId, not the sender of this row.
				viewHolder.avatar.setOnClickListener(new AvatarClickListener(this));

			}
		}

		return convertView;

	}
}
