/*
 * Starts the backend, builds MainActivity through its full lifecycle and prints its title and view
 * tree, one view per line.
 */
package com.jinher.commonlib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.amapcomponent.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the backend replacement, the Application, then MainActivity, printed as the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

	@Test
	public void start() {
		// The backend is started before the activity is built, so any request made during setup
		// finds it listening.
		TestSupport.startBackend();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Screen " + activity.getClass().getName() + ", title: " + activity.getTitle());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Views without an id (View.NO_ID, -1) print no name; a TextView with id title and text Hi
		// prints as TextView #title "Hi".
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		// Depth first, children indented two spaces deeper than their parent.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
