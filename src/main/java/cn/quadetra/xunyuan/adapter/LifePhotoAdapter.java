/*
 * Pages through life photos in a ViewPager, inflating one item_life_photo view per page and
 * loading urls[position] into it through ImageLoader. Each page view is also its own key object,
 * which is why isViewFromObject compares by identity and destroyItem removes the object directly.
 */
package cn.quadetra.xunyuan.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.quadetra.xunyuan.R;
import cn.quadetra.xunyuan.logging.Logger;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LifePhotoAdapter extends PagerAdapter {

	Activity activity;
	String[] urls;
	private Logger log = Logger.getLogger(LifePhotoAdapter.class);

	public LifePhotoAdapter(Activity activity, String[] urls) {
		this.activity = activity;
		this.urls = urls;
	}
	
	@Override
	public int getCount() {
		// The pager always has 3 pages whatever the length of urls; pages past the array's end or
		// with a null entry show the layout without a loaded image.
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
		log.info("instantiateItem");
		View v = LayoutInflater.from(activity).inflate(R.layout.item_life_photo, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.item_life_iv);
		if(urls != null && position < urls.length){
			String url = urls[position];
			if(url != null){
				log.info("LOAD IMG:" + url);
				ImageLoader.getInstance().displayImage(url, imageView);
			}else{
				log.info("LOAD IMG:ERROR 22222222");
			}
			
		}else{
			log.info("LOAD IMG:ERROR 111111111111");
		}
		container.addView(v);
        return v;
    }
 
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
