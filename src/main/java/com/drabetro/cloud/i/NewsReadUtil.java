/*
 * Tracks which news items have been opened and colors their titles to match. Read state is keyed
 * by content id, or by URL when the id is empty, and is stored as a newsReadedTable row through
 * DatabaseManager and in AppUtil's read string. markItemRead recolors the title on the calling
 * thread and writes the record on a new thread. highlightText separately colors the characters of
 * a keyword.
 */
package com.drabetro.cloud.i;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.huangmei.R;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.views.CmsLinearLayout;
import com.drabetro.cloud.views.CmsRelativeLayout;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.List;

public class NewsReadUtil {
    public static boolean isContentRead(Context context, String contentid) {
        return DatabaseManager.getInstance(context).exists(new DatabaseHelperHolder(context), NewReadedItem.class, "newsReadedTable", " where contentid = ?", new String[]{contentid});
    }

    public static List<NewReadedItem> getReadedItems(Context context) {
        return DatabaseManager.getInstance(context).query(new DatabaseHelperHolder(context), NewReadedItem.class, "newsReadedTable", "", new String[0]);
    }

    public static synchronized boolean markContentRead(Context context, String contentid) {
        // Returns the state before this call, so true means the item was already recorded. The
        // synchronized lookup-then-save keeps two threads marking the same id from both inserting
        // a row.
        boolean isread = isContentRead(context, contentid);
        if (!isread) {
            NewReadedItem item = new NewReadedItem(contentid, 1);
            saveReadedItem(context, item);
        }
        return isread;
    }

    /**
     * Besides reporting, this records the item as read when it was not yet recorded, and returns
     * the prior state. An item with neither id nor URL stores nothing and returns false.
     */
    public static boolean isItemRead(Context context, NewItem item) {
        if (!TextUtils.isEmpty(item.getContentid())) {
            return markContentRead(context, item.getContentid());
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            return markContentRead(context, item.getUrl());
        }
        return false;
    }

    public static void saveReadedItem(Context context, NewReadedItem item) {
        AppUtil.addStringToReadedString(context, item.getContentid());
        DatabaseManager.getInstance(context).save(new DatabaseHelperHolder(context), item);
    }

    public static void applyTitleColor(Context context, int isReaded, TextView titleView) {
        if (titleView != null) {
            int readedColor = 0;
            int unReadedColor = 0;
            // default shares the case-3 branch, so any template value other than 4 or 5 gets the
            // case-3 colors.
            switch (TemplateManager.getTemplates(context)) {
                default:
                case 3:
                    readedColor = context.getResources().getColor(R.color.color_8c8c8c);
                    unReadedColor = context.getResources().getColor(R.color.color_262626);
                    break;
                case 4:
                    readedColor = context.getResources().getColor(R.color.color_8c8c8c);
                    unReadedColor = context.getResources().getColor(R.color.color_4a4a4a);
                    break;
                case 5:
                    readedColor = context.getResources().getColor(R.color.color_777777);
                    unReadedColor = context.getResources().getColor(R.color.color_222222);
                    break;
            }
            // Only the value 1 counts as read; 0 or any other value gets the unread color.
            titleView.setTextColor(isReaded == 1 ? readedColor : unReadedColor);
        }

    }

    public static void markItemRead(final Context context, View parent, final NewItem item) {
        if (item == null) {
            return;
        }
        item.setIsReaded(1);
        TextView title = parent.findViewById(R.id.news_item_title);
        // Layouts without a news_item_title child fall back to the text view exposed by
        // CmsLinearLayout or CmsRelativeLayout. Any other parent leaves title null, which
        // applyTitleColor ignores.
        if (title == null) {
            if (parent instanceof CmsLinearLayout) {
                title = ((CmsLinearLayout) parent).getTextView();
            } else if (parent instanceof CmsRelativeLayout) {
                title = ((CmsRelativeLayout) parent).getTextView();
            }
        }
        NewsReadUtil.applyTitleColor(context, 1, title);
        // The title is already recolored, so the view does not wait for the database lookup and
        // insert done here.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 在后台线程保存已读状态
                isItemRead(context, item);
            }
        }).start();
    }

    public static void markItemReadById(Context context, View parent, String contentId) {
        // The item carries only the content id. If that id is empty, its URL is also empty and
        // isItemRead stores nothing.
        NewItem item = new NewItem();
        item.setContentid(contentId);
        markItemRead(context, parent, item);
    }

    public static void highlightText(TextView textView, String keyword) {
        if (textView == null || TextUtils.isEmpty(keyword) || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        String content = textView.getText().toString();
        StringBuilder sb = new StringBuilder();
        // Each character is HTML-escaped and, if it occurs anywhere in keyword, wrapped in a font
        // tag. Matching is per character, not per substring: keyword "ab" colors every a and b in
        // "abba cab" but not the c.
        for (int i = 0; i < content.length(); i++) {
            String ch = TextUtils.htmlEncode(String.valueOf(content.charAt(i)));
            if (keyword.indexOf(content.charAt(i)) >= 0) {
                String color = TemplateManager.getGradientThemeColor(textView.getContext())[1];
                ch = "<font color=" + "'" + color + "'" + ">" + ch + "</font>";
            }
            sb.append(ch);

        }
        // The marked-up string is parsed back into styled text, replacing the view's original text
        // and any spans it had.
        textView.setText(Html.fromHtml(sb.toString()));
    }
}
