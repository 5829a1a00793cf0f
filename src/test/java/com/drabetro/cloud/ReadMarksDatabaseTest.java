/*
 * Robolectric tests for NewsReadUtil and the app database: marking content read in both the
 * database and a preferences string, colouring titles by read state and template, highlighting
 * search characters, and creating or upgrading the schema. The schema checks compare sorted sets
 * of tables and columns, so column order and the details of the creating SQL do not matter.
 */
package com.drabetro.cloud;

import static com.drabetro.cloud.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.huangmei.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.i.AppDatabaseHelper;
import com.drabetro.cloud.i.DatabaseHelperHolder;
import com.drabetro.cloud.i.NewsReadUtil;
import com.drabetro.cloud.views.CmsLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ReadMarksDatabaseTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void markingStoresEachItemOnce() {
        // markContentRead reports whether the id was already read: the first call stores 101 and
        // returns false, and the second finds it and returns true without storing it again.
        assertFalse(NewsReadUtil.markContentRead(context, "101"));
        assertTrue(NewsReadUtil.markContentRead(context, "101"));
        NewItem byUrl = new NewItem();
        byUrl.setUrl("http://news.test/7");
        // isItemRead looks the item up by its url and, as the asserts below show, records it as
        // read while returning false the first time.
        assertFalse(NewsReadUtil.isItemRead(context, byUrl));
        assertTrue(NewsReadUtil.isContentRead(context, "http://news.test/7"));
        List<String> ids = new ArrayList<>();
        for (NewReadedItem item : NewsReadUtil.getReadedItems(context)) {
            ids.add(item.getContentid() + ":" + item.getReaded());
        }
        // Read items come back in marking order, each with readed 1, and 101 appears only once.
        assertEquals(List.of("101:1", "http://news.test/7:1"), ids);
        // The readed preferences keep the same ids as one string, each followed by a comma.
        assertEquals("101,http://news.test/7,", context.getSharedPreferences("readed", 0).getString("readed_string", null));
    }

    @Test
    public void markItemReadRecoloursTheTitleAtOnce() throws Exception {
        LinearLayout row = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(R.id.news_item_title);
        row.addView(title);
        NewsReadUtil.markItemReadById(context, row, "202");
        // The title takes the read colour before the database write is seen, so only the later
        // wait checks storage.
        assertEquals(context.getColor(R.color.color_8c8c8c), title.getCurrentTextColor());
        waitUntil(() -> NewsReadUtil.isContentRead(context, "202"));
        // A CmsLinearLayout has its first TextView recoloured even though that view carries no
        // title id.
        CmsLinearLayout titled = new CmsLinearLayout(context, null);
        titled.addView(new TextView(context));
        NewsReadUtil.markItemReadById(context, titled, "203");
        assertEquals(context.getColor(R.color.color_8c8c8c), ((TextView) titled.getChildAt(0)).getCurrentTextColor());
    }

    /**
     * Wraps the application so that only R.integer.templates returns the given value; every other
     * resource lookup goes through the real Resources.
     */
    private static ContextWrapper withTemplate(Application context, int template) {
        Resources base = context.getResources();
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getInteger(int id) {
                return id == R.integer.templates ? template : super.getInteger(id);
            }
        };
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void titleColoursFollowTheTemplate() {
        TextView title = new TextView(context);
        // Each row is a template followed by its read and unread title colours; for example,
        // template 5 expects 777777 read and 222222 unread, and template 9 expects the same pair
        // as 3.
        int[][] expected = {{3, R.color.color_8c8c8c, R.color.color_262626}, {4, R.color.color_8c8c8c, R.color.color_4a4a4a},
                {5, R.color.color_777777, R.color.color_222222}, {9, R.color.color_8c8c8c, R.color.color_262626}};
        for (int[] row : expected) {
            ContextWrapper themed = withTemplate(context, row[0]);
            // The second argument picks the state: 1 must give the read colour and 0 the unread
            // one.
            NewsReadUtil.applyTitleColor(themed, 1, title);
            assertEquals(context.getColor(row[1]), title.getCurrentTextColor());
            NewsReadUtil.applyTitleColor(themed, 0, title);
            assertEquals(context.getColor(row[2]), title.getCurrentTextColor());
        }
    }

    @Test
    public void highlightColoursEachMatchingCharacter() {
        TextView text = new TextView(context);
        text.setText("cab");
        // Every character of the keyword found in the text is coloured on its own, so cab with ab
        // gets separate spans over a and b and none over c.
        NewsReadUtil.highlightText(text, "ab");
        Spanned spanned = (Spanned) text.getText();
        List<String> coloured = new ArrayList<>();
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            assertEquals(Color.parseColor("#CE3D2C"), span.getForegroundColor());
            coloured.add(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
        }
        assertEquals(List.of("a", "b"), coloured);
    }

    private static Map<String, TreeSet<String>> schema(SQLiteDatabase db) {
        Map<String, TreeSet<String>> tables = new TreeMap<>();
        // The metadata and sequence tables are left out because Android and AUTOINCREMENT create
        // them, not the app's schema.
        try (Cursor names = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            while (names.moveToNext()) {
                // LIMIT 0 returns no rows but still reports the column names.
                try (Cursor columns = db.rawQuery("SELECT * FROM " + names.getString(0) + " LIMIT 0", null)) {
                    tables.put(names.getString(0), new TreeSet<>(List.of(columns.getColumnNames())));
                }
            }
        }
        return tables;
    }

    private Map<String, TreeSet<String>> upgradedFrom(int version, String... createSql) {
        String name = "v" + version;
        // Each starting version gets its own file named after it, so every upgrade runs on a
        // separate database.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        for (String sql : createSql) {
            old.execSQL(sql);
        }
        // Setting user_version makes the helper opened below at version 23 treat this file as an
        // upgrade from that version.
        old.setVersion(version);
        old.close();
        return schema(new AppDatabaseHelper(context, name, 23).getWritableDatabase());
    }

    /**
     * The collects statement is left without its closing parenthesis, so each caller can add later
     * columns before closing it.
     */
    private static final String COLLECTS_V1 = "create table collects(collectid INTEGER PRIMARY KEY AUTOINCREMENT, contentid int, appid int, title varchar,"
            + " summary varchar, thumb varchar, images varchar, url varchar, palytime varchar, comments int, menuID int";
    private static final String MENUCHILDS_V1 = "create table menuchilds(menuchildsid INTEGER PRIMARY KEY AUTOINCREMENT, sort int, listid int,"
            + " type varchar, menuid int, parentid int, categoryid int)";

    @Test
    public void newDatabaseHasEveryTableAndOlderOnesAreUpgradedToIt() {
        SQLiteDatabase fresh = new DatabaseHelperHolder<>(context).getDatabase().getWritableDatabase();
        // A new database must be at version 23 with exactly six app tables.
        assertEquals(23, fresh.getVersion());
        Map<String, TreeSet<String>> current = schema(fresh);
        assertEquals(new TreeSet<>(List.of("collects", "menuchilds", "newsReadedTable", "platformpraise", "request_caches", "zans")), current.keySet());

        // Upgrades from versions 1 and 21 must end with the same tables and columns as a new
        // database.
        assertEquals(current, upgradedFrom(1, COLLECTS_V1 + ")", MENUCHILDS_V1));
        assertEquals(current, upgradedFrom(21, COLLECTS_V1 + ", siteid varchar, type int, created varchar, poster_id int, source varchar,"
                        + " live_stat int, live_starttime varchar, live_is_start int, thumb_ratio int, audio_url varchar, video varchar)", MENUCHILDS_V1,
                "create table newsReadedTable(readid INTEGER PRIMARY KEY AUTOINCREMENT, contentid varchar, readed int)",
                "create table platformpraise(newsid INTEGER PRIMARY KEY AUTOINCREMENT, contentid varchar)",
                "create table zans(zanid INTEGER PRIMARY KEY AUTOINCREMENT, contentid varchar, url varchar, siteid varchar, poster_id int)"));
        // From version 5 the test expects the two old tables to stay as they were, with no tables
        // added and no currentSiteId column in menuchilds.
        Map<String, TreeSet<String>> unlisted = upgradedFrom(5, COLLECTS_V1 + ")", MENUCHILDS_V1);
        assertEquals(new TreeSet<>(List.of("collects", "menuchilds")), unlisted.keySet());
        assertFalse(unlisted.get("menuchilds").contains("currentSiteId"));
    }
}
