package com.jalvono.androiddg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** J4: a PDF opens in the app's own viewer, first pages rendered, then paged while the rest render. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest extends Host {

	@Test
	public void pdfIsRenderedAndPaged() throws Exception {
		registered("http://127.0.0.1:1");
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count 4 >> endobj\n");
		for (int i = 0; i < 4; i++) {
			pdf.append(i + 2).append(" 0 obj << /Type /Page /Parent 1 0 R >> endobj\n");
		}
		File file = write(new File(agile, "Report.PDF"), pdf.toString());
		DgMainActivity main = Robolectric.setupActivity(DgMainActivity.class);
		((ListView) main.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		Intent topdf = shadowOf(main).getNextStartedActivity();
		assertEquals(TopdfActivity.class.getName(), topdf.getComponent().getClassName());
		assertEquals(file.getAbsolutePath(), topdf.getStringExtra("path"));

		TopdfActivity loading = Robolectric.buildActivity(TopdfActivity.class, topdf).setup().get();
		File tmp = new File(agile, "AndroidDG/Tmp");
		idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
		Intent pages = shadowOf(loading).getNextStartedActivity();
		assertEquals(PdfActivity.class.getName(), pages.getComponent().getClassName());
		assertTrue(new File(tmp, "2.png").exists());

		PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, pages).setup().visible().get();
		idleUntil(() -> new File(tmp, "3.png").length() > 0);
		ViewPager pager = viewer.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		idleUntil(() -> pager.findViewWithTag("1") instanceof ZoomableImageView);
		assertEquals(1, pager.getCurrentItem());
	}
}
