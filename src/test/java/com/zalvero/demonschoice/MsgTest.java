/*
 * Checks MsgScreen. A message named by "strID", as MainActivity sends, takes its title, text and
 * art from the app's stored messages. It is marked as seen and, for the promotion, shows a button
 * that opens the store listing. Text given directly through extras is shown as is, without that
 * button.
 */
package com.zalvero.demonschoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MsgTest extends AppTest {

    static int art(MsgScreen screen) {
        // getCreatedFromResId reports which drawable resource the image was inflated from, so art
        // is compared by resource id.
        return shadowOf(((ImageView) screen.findViewById(R.id.msg_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void promoFromMsgsXmlShowsLibraryButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btnMessage);
        // The intent MainActivity started is replayed into a real MsgScreen so the "strID" extra
        // is read as in the app.
        MsgScreen screen = Robolectric.buildActivity(MsgScreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("More Gamebooks", text(screen, R.id.msg_title));
        assertEquals("Get the whole library of gamebooks: every series in one app.", text(screen, R.id.msg_desc));
        assertEquals(R.drawable.promo_dg, art(screen));
        // Showing the promo stores show_promo_dg as false.
        assertFalse(prefs.getBoolean("show_promo_dg", true));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_get_library).getVisibility());
        assertEquals("Later", text(screen, R.id.btnClose));
        click(screen, R.id.button_get_library);
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The button opens the market listing with ACTION_VIEW rather than a web page.
        assertEquals("market://details?id=com.zalvero.zalvero", market.getDataString());
    }

    @Test
    public void customTextShowsAsGiven() {
        // "strArt" names a drawable by its resource name.
        Intent intent = new Intent().putExtra("strTitle", "Well done").putExtra("strDesc", "Chapter finished.")
                .putExtra("strArt", "coins_small");
        MsgScreen screen = Robolectric.buildActivity(MsgScreen.class, intent).setup().get();
        assertEquals("Well done", text(screen, R.id.msg_title));
        assertEquals("Chapter finished.", text(screen, R.id.msg_desc));
        assertEquals(R.drawable.coins_small, art(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.button_get_library).getVisibility());
    }
}
