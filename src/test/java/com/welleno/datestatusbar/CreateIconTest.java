/*
 * Drives the single-icon creation screen, opened from the tabs screen's button. The test takes the
 * text of a chosen value and a colour from the picker dialog, then checks the eight preview
 * buttons it renders. Saving the selected preview writes an icon file and reports RESULT_OK back
 * to the tabs screen, whose first grid then lists the icon. The helpers collect the SeekBars in a
 * view tree, read the bitmap behind a preview button, and scan a bitmap for an exact ARGB value.
 * The shared SelectedFacade instance is reset before each test.
 */
package com.welleno.datestatusbar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.welleno.datestatusbar.activities.CreateIconActivity;
import com.welleno.datestatusbar.activities.TabsActivity;
import com.welleno.datestatusbar.icons.SelectedFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 8: creating one icon from the Manage Icons screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateIconTest {

    /**
     * Create must fill all eight of these buttons, and cancel must empty all of them.
     */
    private static final int[] PREVIEWS = {R.id.preview1, R.id.preview2, R.id.preview3, R.id.preview4,
            R.id.preview5, R.id.preview6, R.id.preview7, R.id.preview8};

    @Before
    public void clearSelection() {
        SelectedFacade.getInstance().reset();
    }

    /**
     * Depth-first, so the list holds the SeekBars in layout order; the picker step relies on that
     * order being alpha, red, green, blue.
     */
    private static void seekBars(View v, List<SeekBar> out) {
        if (v instanceof SeekBar) {
            out.add((SeekBar) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                seekBars(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The bitmap a preview button shows (setImageBitmap(null) keeps an empty BitmapDrawable). */
    private static Bitmap preview(Activity a, int id) {
        // Throws ClassCastException if the button holds another drawable type, and
        // NullPointerException if it holds none.
        return ((BitmapDrawable) ((ImageButton) a.findViewById(id)).getDrawable()).getBitmap();
    }

    private static boolean hasPixel(Bitmap b, int color) {
        // getPixels returns non-premultiplied ARGB, so an opaque pure red pixel compares equal to
        // Color.RED.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int p : px) {
            if (p == color) {
                return true;
            }
        }
        return false;
    }

    // New icon from the Month tab: type, value, text colour, 8 previews, test icon, save "M3-12", cancel, refusals.
    @Test
    public void createSaveAndCancelOneMonthIcon() {
        TabsActivity tabs = Ui.openTabs();
        Ui.click(tabs.findViewById(R.id.create_new_icon_btn));
        Intent intent = Ui.nextStarted(tabs);
        assertEquals(CreateIconActivity.class.getName(), intent.getComponent().getClassName());
        CreateIconActivity create = Ui.open(CreateIconActivity.class, intent);
        // The intent from the Month tab is expected to preselect the type labelled Month 3.
        assertEquals("Month 3", ((Spinner) create.findViewById(R.id.spinner_icon_type)).getSelectedItem());
        ((Spinner) create.findViewById(R.id.spinner_selected_icon)).setSelection(11);
        // Index 11 is the twelfth value, December; the text field follows the chosen value, giving
        // Dec.
        Ui.idle();
        EditText text = create.findViewById(R.id.icon_text);
        assertEquals("Dec", text.getText().toString());

        ImageButton colorBtn = create.findViewById(R.id.image_btn_color_picker);
        Ui.click(colorBtn);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<SeekBar> argb = new ArrayList<>();
        seekBars(picker.getWindow().getDecorView(), argb);
        // Alpha 255, red 255, green 0, blue 0 gives opaque red, 0xFFFF0000, which is Color.RED.
        int[] red = {255, 255, 0, 0};
        for (int i = 0; i < 4; i++) {
            argb.get(i).setProgress(red[i]);
        }
        // Confirming the picker is expected to paint the colour button's background in the chosen
        // colour.
        Ui.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.RED, ((ColorDrawable) colorBtn.getBackground()).getColor());

        View save = create.findViewById(R.id.bt_save);
        Ui.click(create.findViewById(R.id.bt_create));
        for (int id : PREVIEWS) {
            assertNotNull(preview(create, id));
        }
        // preview 3 is the text alone on a transparent ground
        assertTrue("text not drawn in the picked colour", hasPixel(preview(create, R.id.preview3), Color.RED));
        // Save stays disabled until a preview has been selected.
        assertFalse(save.isEnabled());
        // Selecting preview 1 is expected to post the test notification 287.
        Ui.click(create.findViewById(R.id.preview1));
        assertNotNull(Ui.notification(287));
        Ui.click(save);
        assertTrue(Ui.icon("M3-12").exists());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The creator's result is delivered to the tabs screen by hand, because the two activities
        // are driven separately here.
        shadowOf(tabs).receiveResult(intent, Activity.RESULT_OK, null);
        Ui.idle();
        assertEquals(asList("M3-12"), Ui.titles(Ui.tabGrid(tabs, 0)));

        // Cancel is expected to leave every preview button with a null bitmap.
        Ui.click(create.findViewById(R.id.bt_cancel));
        for (int id : PREVIEWS) {
            assertNull(preview(create, id));
        }
        // An empty text and an eleven-character text are each refused with their own toast, and
        // neither draws a preview.
        text.setText("");
        Ui.click(create.findViewById(R.id.bt_create));
        assertEquals("Missing Text", ShadowToast.getTextOfLatestToast());
        text.setText("ABCDEFGHIJK");
        Ui.click(create.findViewById(R.id.bt_create));
        assertEquals("Text too long", ShadowToast.getTextOfLatestToast());
        assertNull(preview(create, R.id.preview1));
    }

    // Mended: a size typed past the bar's maximum while the bar stands at it is kept at the maximum.
    @Test
    public void typedSizePastTheBarIsKeptAtItsMaximum() {
        CreateIconActivity create = Ui.open(CreateIconActivity.class, new Intent());
        SeekBar bar = create.findViewById(R.id.seekbar);
        // Starting with the bar at its maximum means only the typed value can change the stored
        // size.
        bar.setProgress(bar.getMax());
        Ui.typeAndLeave((EditText) create.findViewById(R.id.seekbar_size_value), "999");
        assertEquals(bar.getMax(), create.getSharedPreferences("PREFS_CREATE_ICON", 0).getInt("sizeKey", -1));
    }
}
