/*
 * Turns face tags in chat text into image spans. A static table maps known names to drawables.
 * parseFaces finds each close tag, takes the name back to the nearest open tag, and covers the
 * whole tag, brackets included, with an ImageSpan of the requested size.
 */
package cn.quadetra.xunyuan.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import cn.quadetra.xunyuan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat faces: a face is written as its name between openTag and closeTag, such as "[smile]".
 */
public class ChatFacesUtil {

	public static final char openTag = '[';
	public static final char closeTag = ']';

	/**
	 * Only "smile" and "sad" are known. A new face needs an entry here and its drawable.
	 */
	private static final Map<String, Integer> faces = new HashMap<String, Integer>();
	static {
		faces.put("smile", R.drawable.face_smile);
		faces.put("sad", R.drawable.face_sad);
	}

	/**
	 * Draws each known face in text as its image. Unknown names stay as they are written.
	 *
	 * @param size the edge of a face in pixels; 0 keeps the image's own size
	 * @param baseline true sits a face on the text's baseline, false on the line's bottom
	 * @return the text with its faces, or null when it holds no known face
	 */
	public static SpannableString parseFaces(Context context, String text, int size,
			boolean baseline) {
		SpannableString result = new SpannableString(text);
		boolean found = false;
		int from = 0;
		int close;
		// Each pass starts after the previous close tag, so every close tag is tried once and the
		// loop ends.
		while ((close = text.indexOf(closeTag, from)) >= 0) {
			// The name runs from the last open tag before the close tag, so "[[smile]" holds a face.
			int open = text.lastIndexOf(openTag, close);
			// An open tag before from belongs to an earlier tag. In "[a] b]", the second close tag
			// at 5 finds the open tag at 0, which is below from 3, so it is skipped.
			Integer res = open >= from ? faces.get(text.substring(open + 1, close)) : null;
			if (res != null) {
				Drawable face = context.getResources().getDrawable(res);
				face.setBounds(0, 0, size > 0 ? size : face.getIntrinsicWidth(),
						size > 0 ? size : face.getIntrinsicHeight());
				// For "hi [smile]", the close tag is at 9 and the open tag at 3, so the span
				// covers 3 to 10, the whole tag.
				result.setSpan(new ImageSpan(face, baseline ? DynamicDrawableSpan.ALIGN_BASELINE
						: DynamicDrawableSpan.ALIGN_BOTTOM), open, close + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				found = true;
			}
			from = close + 1;
		}
		// Returning null lets callers keep their own text when nothing matched; the message test's
		// "hello [nope]" is shown unchanged.
		return found ? result : null;
	}
}
