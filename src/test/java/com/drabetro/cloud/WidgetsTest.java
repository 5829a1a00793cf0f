/*
 * Robolectric tests that drive four of the app's custom views on a throwaway Activity: the search
 * box's callbacks, toast and buttons, the tab bar's styling from attributes, the growth-task
 * panel's rows and completion state, and the rounded tag span's measuring and drawing against a
 * recording Canvas. Each test builds its view directly, works it through child views found by id,
 * and checks visible state or the calls it recorded, so none of them needs the server.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.yun.huangmei.R;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;
import com.drabetro.cloud.cjy.task.view.GradeTaskView;
import com.drabetro.cloud.cjy.view.CJYSearchView;
import com.drabetro.cloud.cjy.view.CJYSearchViewListener;
import com.drabetro.cloud.cjy.view.HorizontalTabView;
import com.drabetro.cloud.h.RoundedTagSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit creates a new test instance per test method, so each test gets its own resumed
     * activity; setup() takes it through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void searchBoxHandsOnTrimmedTextAndCancel() {
        // Records listener callbacks in order, so the final assertion also proves that the blank
        // search and the clean click reached the listener with no call.
        List<String> calls = new ArrayList<>();
        CJYSearchView searchView = new CJYSearchView(activity);
        searchView.setCJYSearchViewListener(new CJYSearchViewListener() {
            @Override
            public void cancelSearch() {
                calls.add("cancel");
            }

            @Override
            public void notifySearch(String key) {
                calls.add(key);
            }
        });
        EditText field = searchView.findViewById(R.id.searchETView);
        // Text made only of spaces counts as empty: the listener gets nothing, a toast asks for
        // input and the clean button stays hidden.
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.input_search_content), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, searchView.findViewById(R.id.cleanView).getVisibility());
        // The listener receives the trimmed key "ab", and the cancel button is visible after the
        // search.
        field.setText("  ab ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, searchView.findViewById(R.id.cancelView).getVisibility());
        // Clearing empties the field without telling the listener; only the cancel click below
        // produces a callback.
        searchView.findViewById(R.id.cleanView).performClick();
        assertEquals("", field.getText().toString());
        field.setText("x");
        searchView.findViewById(R.id.cancelView).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(List.of("ab", "cancel"), calls);
    }

    @Test
    public void tabBarStylesTheSelectedTabFromItsAttributes() {
        // Attributes arrive as strings; the sizes "22" and "14" are applied in sp, so the expected
        // pixel size is the number times scaledDensity, e.g. 22 × 2.0 = 44 px at a scaled density
        // of 2.
        HorizontalTabView tabs = new HorizontalTabView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, "1")
                .addAttribute(R.attr.selectTextColor, "#FF0000")
                .addAttribute(R.attr.selectTextSize, "22")
                .addAttribute(R.attr.unSelectTextColor, "#00FF00")
                .addAttribute(R.attr.unSelectTextSize, "14")
                .build());
        List<Integer> reported = new ArrayList<>();
        // The listener returns Kotlin's Unit, so the Java lambda has to return Unit.INSTANCE
        // explicitly.
        tabs.setOnTabChangedListener(index -> {
            reported.add(index);
            return kotlin.Unit.INSTANCE;
        });
        tabs.setTabs(List.of("News", "Video", "Live"));
        ViewGroup row = tabs.findViewById(R.id.layoutView);
        assertEquals(3, row.getChildCount());
        // Exactly one report, index 2, shows that setTabs itself reports no selection and that a
        // click reports its tab's index.
        row.getChildAt(2).performClick();
        assertEquals(List.of(2), reported);
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < 3; i++) {
            TextView text = row.getChildAt(i).findViewById(R.id.textView);
            boolean selected = i == 2;
            assertEquals(selected ? Color.RED : Color.GREEN, text.getCurrentTextColor());
            assertEquals((selected ? 22 : 14) * density, text.getTextSize(), 0.01);
            // Unselected tabs hide their underline with INVISIBLE rather than GONE, so every tab
            // keeps the same height.
            assertEquals(selected ? View.VISIBLE : View.INVISIBLE, row.getChildAt(i).findViewById(R.id.bottomLineView).getVisibility());
        }
        // A null list hides the whole bar.
        tabs.setTabs(null);
        assertEquals(View.GONE, tabs.getVisibility());
    }

    @Test
    public void gradePanelListsTasksAndTellsWhenAllAreDone() {
        GradeTaskView panel = new GradeTaskView(activity);
        // A panel with no tasks counts as all accomplished.
        assertTrue(panel.isAllAccomplished());
        TaskEntity read = new TaskEntity();
        read.setName("Read");
        read.setGrowth("5");
        TaskEntity watch = new TaskEntity();
        watch.setName("Watch");
        watch.setGrowth("3");
        panel.showTasks("Today", List.of(read, watch));
        ViewGroup rows = panel.findViewById(R.id.listLayout);
        // Two tasks yield four children in the list layout; child 0 is the row for Read, whose
        // growth of "5" shows as "+5  " followed by the growth label.
        assertEquals(4, rows.getChildCount());
        TextView growth = rows.getChildAt(0).findViewById(R.id.itemNumTV);
        assertEquals("+5  " + activity.getString(R.string.growth), growth.getText().toString());
        Spanned spanned = (Spanned) growth.getText();
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        // Only "+5" is coloured: the span ends at index 2, before the two spaces and the label.
        assertEquals(2, spanned.getSpanEnd(span));
        assertEquals(activity.getColor(R.color.color_FA8937), span.getForegroundColor());

        // isAllAccomplished reads the same TaskEntity objects given to showTasks, so flags set
        // afterwards count without calling showTasks again.
        read.setAccomplished(true);
        assertFalse(panel.isAllAccomplished());
        watch.setAccomplished(true);
        assertTrue(panel.isAllAccomplished());
        // showAccomplished hides the data layout and puts the mission-accomplished text into
        // loading_text.
        panel.showAccomplished();
        assertEquals(View.GONE, panel.findViewById(R.id.dataLayout).getVisibility());
        assertEquals(activity.getString(R.string.mission_accomplished), panel.<TextView>findViewById(R.id.loading_text).getText().toString());
    }

    @Test
    public void roundedTagMeasuresAndDrawsItsBox() {
        // Blue is the box colour and white the text colour, as the recorded draw calls below show.
        RoundedTagSpan span = new RoundedTagSpan(Color.BLUE, Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        int width = (int) paint.measureText("HOT");
        // getSize adds 10 to the measured text width, e.g. a measured width of 30 gives 40.
        assertEquals(width + 10, span.getSize(paint, "HOT", 0, 3, null));
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint p) {
                drawn.add(rect + " " + Integer.toHexString(p.getColor()));
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint p) {
                drawn.add(text.subSequence(start, end) + " " + x + "," + y + " " + Integer.toHexString(p.getColor()));
            }
        };
        // Arguments are x 4, top 0, baseline 40 and bottom 50; the box spans x 4 to width + 14 and
        // starts at y 15, and the text is drawn at x 9.0 (x plus 5) and y 35.0 (baseline minus 5).
        span.draw(canvas, "HOT", 0, 3, 4, 0, 40, 50, paint);
        // With compact on, as it is by default here, the box ends at the baseline (40); with
        // compact off it ends at 30 while the text stays at the same place.
        span.setCompact(false);
        span.draw(canvas, "HOT", 0, 3, 4, 0, 40, 50, paint);
        assertEquals(List.of(
                new RectF(4, 15, width + 14, 40) + " ff0000ff", "HOT 9.0,35.0 ffffffff",
                new RectF(4, 15, width + 14, 30) + " ff0000ff", "HOT 9.0,35.0 ffffffff"), drawn);
        // draw switches the caller's paint to the box and text colours, then must restore black,
        // since that paint also draws the rest of the line.
        assertEquals(Color.BLACK, paint.getColor());
    }
}
