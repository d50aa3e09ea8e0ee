package com.cz.xfqc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.activity.good.GoodsDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Screen helpers the tests share: starting screens, reading and typing into views, reading lists. */
public final class TestScreens {

    private TestScreens() {
    }

    /** Starts the screen (with its own class as the intent when none is given) up to resumed; a given intent names it. */
    public static <T extends Activity> ActivityController<T> start(Class<T> c, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), c);
        } else if (intent.getComponent() != null) {
            assertEquals(c.getName(), intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(c, intent).setup();
    }

    /** The good's details, as a goods list opens them, once the good and its comments have come. */
    public static GoodsDetailsActivity openDetails(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("order_type", 1);
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(details, R.id.tv_goodsname).length() > 0);
        // The screen asks for the good, its comments and the collect state on create and again on resume.
        TestServer.waitForAnswers();
        return details;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V find(Activity a, int id) {
        return (V) a.findViewById(id);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list's own adapter, without the header/footer wrapper. */
    public static ListAdapter inner(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    public static int count(ListView list) {
        return inner(list) == null ? 0 : inner(list).getCount();
    }

    /** The row view at the position, made by the list's adapter. */
    public static View row(ListView list, int position) {
        return inner(list).getView(position, null, list);
    }

    /** The row view (made by the list's adapter) that shows the text, or null. */
    public static View row(ListView list, String text) {
        ListAdapter a = inner(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (texts(v).contains(text)) {
                return v;
            }
        }
        return null;
    }

    /** The texts of the view tree (a list's rows as laid out), each followed by "|". */
    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** A small JPEG in a temporary file, as a photo picked from the album. */
    public static File photo() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        Bitmap bm = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(f);
        bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }
}
