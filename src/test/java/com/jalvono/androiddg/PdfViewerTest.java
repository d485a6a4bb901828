/*
 * Robolectric tests of the PDF path. A tapped PDF goes to TopdfActivity with its path as an extra.
 * TopdfActivity writes page images into AndroidDG/Tmp, then starts PdfActivity. PdfActivity's
 * ViewPager holds one ZoomableImageView per page, tagged with the page index as a string, and
 * keeps rendering while the user pages. idleUntil waits for each of those background steps before
 * checking the next. The second test blocks Tmp with a plain file, and loading then finishes
 * without starting the viewer.
 */
package com.jalvono.androiddg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.jalvono.androiddg.activity.DgMainActivity;
import com.jalvono.androiddg.activity.PdfActivity;
import com.jalvono.androiddg.activity.TopdfActivity;
import com.jalvono.androiddg.activity.ZoomableImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A PDF opens in the app's own viewer, first pages rendered, then paged while the rest render. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest extends Host {
	/**
	 * Enough pages that the last one is shown before its image exists (see the note on the wait
	 * for the last page).
	 */
	private static final int PAGES = 60;

	@Test
	public void pdfIsRenderedAndPaged() throws Exception {
		registered("http://127.0.0.1:1");
		// Object 1 is the page tree with /Count 60, and objects 2 to 61 are the pages, each
		// pointing back to it. The file has no xref table and no page content.
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count " + PAGES + " >> endobj\n");
		for (int i = 0; i < PAGES; i++) {
			pdf.append(i + 2).append(" 0 obj << /Type /Page /Parent 1 0 R >> endobj\n");
		}
		// The upper-case ".PDF" still routes to TopdfActivity, so the extension check ignores
		// case.
		File file = write(new File(agile, "Report.PDF"), pdf.toString());
		DgMainActivity main = Robolectric.setupActivity(DgMainActivity.class);
		((ListView) main.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		Intent topdf = shadowOf(main).getNextStartedActivity();
		assertEquals(TopdfActivity.class.getName(), topdf.getComponent().getClassName());
		assertEquals(file.getAbsolutePath(), topdf.getStringExtra("path"));

		TopdfActivity loading = Robolectric.buildActivity(TopdfActivity.class, topdf).setup().get();
		File tmp = new File(agile, "AndroidDG/Tmp");
		// Waits until loading has started the viewer. By then 2.png exists in Tmp.
		idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
		Intent pages = shadowOf(loading).getNextStartedActivity();
		assertEquals(PdfActivity.class.getName(), pages.getComponent().getClassName());
		assertTrue(new File(tmp, "2.png").exists());

		PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, pages).setup().visible().get();
		// The viewer keeps rendering after it opens. Waiting for a non-empty 3.png shows that work
		// goes on.
		idleUntil(() -> new File(tmp, "3.png").length() > 0);
		ViewPager pager = viewer.findViewById(R.id.viewpager);
		assertEquals(PAGES, pager.getAdapter().getCount());
		// Jumps straight to index 59 without smooth scrolling. Its view is found by the tag "59".
		pager.setCurrentItem(PAGES - 1, false);
		idleUntil(() -> pager.findViewWithTag(String.valueOf(PAGES - 1)) != null);
		ZoomableImageView last = (ZoomableImageView) pager.findViewWithTag(String.valueOf(PAGES - 1));
		idleUntil(() -> last.getDrawable().getIntrinsicWidth() > 0); // shown before it was rendered, it appears once it is
		pager.setCurrentItem(1);
		idleUntil(() -> pager.findViewWithTag("1") instanceof ZoomableImageView);
		assertEquals(1, pager.getCurrentItem());

		ZoomableImageView page = (ZoomableImageView) pager.findViewWithTag("1");
		// fitted is the X scale of the image matrix as laid out, before any gesture.
		float fitted = scale(page);
		long t = SystemClock.uptimeMillis();
		// Trace: the first finger goes down at (300, 500) and the second at (300, 700), a spread
		// of 200. Moves then widen the spread by 50 every 20 ms up to 600, three times the start,
		// and the check asks only for more than twice the fitted scale.
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 500, 0));
		// The pointer index 1, shifted into the action bits, marks the second finger as the one
		// going down.
		touch(page, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200);
		for (int spread = 250; spread <= 600; spread += 50) {
			touch(page, t += 20, MotionEvent.ACTION_MOVE, spread);
		}
		assertTrue(scale(page) > fitted * 2);
		// resetImage brings the matrix back to the fitted scale, within 0.001.
		page.resetImage();
		assertEquals(fitted, scale(page), 0.001f);
	}

	@Test
	public void loadingEndsWhenTmpCannotBeWritten() throws Exception {
		File pdf = write(new File(agile, "a.pdf"), "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n");
		// A regular file named Tmp stands where the folder should be, so no page can be written
		// there.
		write(new File(agile, "AndroidDG/Tmp"), "not a folder");
		TopdfActivity loading = Robolectric.buildActivity(TopdfActivity.class,
				new Intent().putExtra("path", pdf.getPath())).setup().get();
		idleUntil(loading::isFinishing);
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	/**
	 * Reads MSCALE_X from the 3x3 image matrix as a 9-value array.
	 */
	private static float scale(ZoomableImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers spread apart by the given distance around (300, 500). */
	private static void touch(ZoomableImageView view, long time, int action, int spread) {
		// Both pointers sit at x 300. Pointer 0 is at y 500 and pointer 1 at 500 plus spread, with
		// ids 0 and 1.
		MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		for (int i = 0; i < 2; i++) {
			properties[i].id = i;
			coords[i].x = 300;
			coords[i].y = 500 + (i == 0 ? 0 : spread);
		}
		// After the coordinates come meta state 0, buttons 0, x and y precision 1, then device,
		// edge flags, source and flags all 0.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
