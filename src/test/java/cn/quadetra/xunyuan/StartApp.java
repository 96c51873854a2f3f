/*
 * Runs the app once under Robolectric from a launcher intent and prints its view tree as an
 * indented outline. Optional system properties choose the page. print walks the tree depth first,
 * naming each view's class, its resource id and any text.
 */
package cn.quadetra.xunyuan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here, as a launcher does, and prints the views that it
 * shows. Run by the README's start command; -DFRAGMENT and -DURL pass those extras on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// FRAGMENT must parse as an int. URL goes along as null when that property is absent.
		if (System.getProperty("FRAGMENT") != null) {
			intent.putExtra("FRAGMENT", Integer.parseInt(System.getProperty("FRAGMENT")))
					.putExtra("URL", System.getProperty("URL"));
		}
		Activity activity = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
		System.out.println("Started " + activity.getClass().getName() + ", showing:");
		print(activity.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// Views without an id have a negative id, so only positive ids are looked up by resource
		// name.
		String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level down adds two spaces of indent.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
