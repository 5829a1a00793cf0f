/*
 * Robolectric tests that bind NewItem trees to the home page blocks inside a bare Activity and
 * check the text shown, the visibility, the automatic paging and what each click opens. Helpers
 * build items and modules; nextStarted takes intents in start order, so each click is checked
 * before the next one.
 */
package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.huangmei.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.adapters.HorizontalShortVideoAdapter;
import com.drabetro.cloud.cjy.home.views.CjhHotsView;
import com.drabetro.cloud.cjy.home.views.CjhMenusView;
import com.drabetro.cloud.cjy.home.views.CjyNewsListView;
import com.drabetro.cloud.cjy.home.views.HomeSlideView;
import com.drabetro.cloud.cjy.home.views.HomeTopView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.HorizontalShortVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeBlocksTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own Activity and its own
     * queue of started activities.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static NewItem item(String title, String url) {
        NewItem item = new NewItem();
        item.setTitle(title);
        item.setName(title);
        item.setUrl(url);
        // The last digit is the title length, so Three gives a published value ending in 05, which
        // the news list test reads back.
        item.setPublished("2026-12-0" + title.length());
        return item;
    }

    private static NewItem module(List<NewItem> children) {
        NewItem module = item("Module", "http://news.test/module");
        module.setItems(children);
        // The same children go into both lists, so a block that reads either list sees them; the
        // module's title and url are what category titles show and more buttons open.
        module.setContents(children);
        return module;
    }

    private final List<NewItem> children = List.of(item("One", "http://news.test/1"), item("Two", "http://news.test/2"), item("Three", "http://news.test/3"));

    private Intent nextStarted() {
        // Takes the next intent from the activity's started queue; if a click started nothing the
        // intent is null and the component call throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void headerShowsTheTitleAndBottomLine() {
        HomeTopView top = new HomeTopView(activity);
        NewItem newItem = item("Headline", null);
        newItem.setBottomVisible(true);
        top.bindItem(newItem);
        assertEquals("Headline", top.<TextView>findViewById(R.id.titleView).getText().toString());
        assertEquals(View.VISIBLE, top.findViewById(R.id.bottomLineView).getVisibility());
        // Binding again with the flag flipped checks that the bottom line follows each bind, not
        // only the first.
        newItem.setBottomVisible(false);
        top.bindItem(newItem);
        assertEquals(View.GONE, top.findViewById(R.id.bottomLineView).getVisibility());
    }

    @Test
    public void slideshowShowsOnePagePerChildInTurn() {
        HomeSlideView slides = new HomeSlideView(activity);
        // Attaches the slideshow so that it sits in a window while the looper is idled below.
        activity.setContentView(slides);
        slides.bindItem(module(children));
        ViewGroup pages = slides.findViewById(R.id.slide_pages);
        assertEquals(3, pages.getChildCount());
        assertEquals("Two", pages.getChildAt(1).<TextView>findViewById(R.id.five_slide_title).getText().toString());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Slide images are 9/16 of the screen width in whole pixels; for example, a width of 1080
        // gives 607.
        assertEquals(width * 9 / 16, pages.getChildAt(0).findViewById(R.id.five_slide_image).getLayoutParams().height);
        assertEquals(View.VISIBLE, pages.getChildAt(0).getVisibility());
        assertEquals(View.GONE, pages.getChildAt(1).getVisibility());
        // Four seconds of idle main looper must be enough for the first automatic page change,
        // after which only the second page shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());
        pages.getChildAt(1).performClick();
        assertEquals("http://news.test/2", nextStarted().getStringExtra("url"));
        // A module with no children hides the whole block.
        slides.bindItem(module(null));
        assertEquals(View.GONE, slides.getVisibility());
    }

    @Test
    public void hotFlowMovesOnlyWhileAttached() {
        CjhHotsView hots = new CjhHotsView(activity);
        TextView hot = new TextView(activity);
        hot.setText("Hot topic of the day");
        // The hot text is added straight to the flow container, so the test needs no data binding.
        hots.<ViewGroup>findViewById(R.id.flowView).addView(hot);
        activity.setContentView(hots);
        View flow = hots.findViewById(R.id.flowView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int moved = flow.getScrollX();
        // Idling 200 ms while attached must scroll the flow.
        assertNotEquals(0, moved);
        activity.setContentView(new View(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Replacing the content view detaches the block, and another 200 ms must not move it, so
        // the scrolling stops on detach.
        assertEquals(moved, flow.getScrollX());
    }

    @Test
    public void menuOpensUrlItemsAsLinksAndOthersAsNews() {
        CjhMenusView menus = new CjhMenusView(activity);
        NewItem link = item("Weather", "http://weather.test");
        // The url direct style marks this item to open as a plain link with url and title extras,
        // unlike the news item below.
        link.setDirect_style("url");
        NewItem news = item("Politics", "http://news.test/p");
        NewItem menu = module(List.of(link, news));
        menu.setTitle("Menu");
        menus.bindItems(menu);
        GridView grid = menus.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent opened = nextStarted();
        assertEquals("http://weather.test", opened.getStringExtra("url"));
        assertEquals("Weather", opened.getStringExtra("title"));
        grid.performItemClick(null, 1, 1);
        // Items without that style are passed whole as a serialized newItem extra instead of a
        // url.
        assertEquals("http://news.test/p", ((NewItem) nextStarted().getSerializableExtra("newItem")).getUrl());
        // The menu built here never sets the bottom flag, so the bottom line stays hidden.
        assertEquals(View.GONE, menus.findViewById(R.id.bottom_line).getVisibility());
        // An empty child list hides the menu block.
        menus.bindItems(module(List.of()));
        assertEquals(View.GONE, menus.getVisibility());
    }

    @Test
    public void newsListShowsARowPerChildAndOpensThem() {
        CjyNewsListView list = new CjyNewsListView(activity);
        list.bindNewsList(module(children));
        ViewGroup rows = list.findViewById(R.id.newsLayout);
        assertEquals(3, rows.getChildCount());
        assertEquals("Three", rows.getChildAt(2).<TextView>findViewById(R.id.titleView).getText().toString());
        assertEquals("2026-12-05", rows.getChildAt(2).<TextView>findViewById(R.id.dataTimeView).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.category_tag).getVisibility());
        rows.getChildAt(0).performClick();
        assertEquals("http://news.test/1", nextStarted().getStringExtra("url"));
        list.findViewById(R.id.category_more).performClick();
        // The more button opens the module's own url, not a child's.
        assertEquals("http://news.test/module", nextStarted().getStringExtra("url"));
        // Binding an item with no contents must leave the earlier three rows and the Module title
        // as they were.
        list.bindNewsList(item("No contents", null));
        assertEquals(3, rows.getChildCount());
        assertEquals("Module", list.<TextView>findViewById(R.id.category_title).getText().toString());
    }

    @Test
    public void shortVideoRowBindsOneViewPerItem() {
        HorizontalShortVideoAdapter adapter = new HorizontalShortVideoAdapter(activity);
        RecyclerView row = new RecyclerView(activity, null);
        row.setAdapter(adapter);
        adapter.setItems(children);
        assertEquals(3, row.getChildCount());
        // The adapter must create one HorizontalShortVideoView per item, and the second child of
        // each view holds the title.
        HorizontalShortVideoView video = (HorizontalShortVideoView) row.getChildAt(1);
        assertEquals("Two", ((TextView) video.getChildAt(1)).getText().toString());
    }
}
