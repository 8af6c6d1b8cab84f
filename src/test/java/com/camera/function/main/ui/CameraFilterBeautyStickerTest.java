/*
 * Checks the camera screen's filter strip, beauty panel and sticker tabs by clicking their views.
 * It then reads the state those clicks leave on the activity's renderer, adapters and static
 * lists. Every test gets a new CameraMainActivity from open(), which first clears the static
 * favourites and the database singleton, so calling open() again mid-test plays a restart. Views
 * are driven through click, tapItem and item, each of which idles the main looper afterwards.
 * RecyclerView items are laid out by hand at a fixed size before a holder is looked up.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.effect.data.EffectItems;
import com.camera.function.main.effect.storage.EffectStorage;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.util.StickerLists;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The camera screen's filter strip, beauty levels and sticker/effect tabs, started from its views. */
@RunWith(RobolectricTestRunner.class)
public class CameraFilterBeautyStickerTest {
    /**
     * Replaced by each call of open(), so after a mid-test open() every helper works on the new
     * screen.
     */
    private CameraMainActivity activity;

    /**
     * Favourites live in static FilterAdapter fields, which survive across tests and across calls
     * of open() within one test, so they are emptied first.
     */
    @Before
    public void open() {
        // as a new process starts: no favourites in memory, the database opened anew
        FilterAdapter.favoriteNames.clear();
        FilterAdapter.favoriteTypes.clear();
        FilterAdapter.favoriteCount = 0;
        // The database helper is a static singleton reached by reflection. Closing it and nulling
        // it makes the next use open the database again while its saved rows remain. That is how a
        // favourite saved earlier comes back as restored.
        com.camera.function.main.db.FilterDatabaseHelper helper = org.robolectric.util.ReflectionHelpers.getStaticField(com.camera.function.main.db.FilterDatabaseHelper.class, "instance");
        if (helper != null) {
            helper.close();
        }
        org.robolectric.util.ReflectionHelpers.setStaticField(com.camera.function.main.db.FilterDatabaseHelper.class, "instance", null);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // One back camera, id 0, with orientation 90.
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // setup() brings the activity to resumed, and the 2 s idle lets its posted start-up work
        // run.
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        idle(2000);
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms, running every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Gives any work the click posts one second to run before the test reads state.
        idle(1000);
    }

    /** Taps the item at position of a list, as laid out on screen. */
    private void tapItem(RecyclerView list, int position) {
        item(list, position).performClick();
        idle(1000);
    }

    private View item(RecyclerView list, int position) {
        // The item may be off screen or not yet bound. So the list scrolls to it, lets the scroll
        // run, and is laid out before its holder is asked for.
        list.scrollToPosition(position);
        idle(100);
        layOut(list);
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // the layout above must come first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A filter downloaded from the store. */
    private File storeFilter(FilterType type) throws Exception {
        // An empty file named after the filter in the store directory is enough for the adapter to
        // list that filter once it reloads.
        File file = new File(FilterShopActivity.getFilterStoreDir(activity), com.camera.function.main.filter.helper.FilterTypeHelper.getName(type) + ".png");
        file.getParentFile().mkdirs();
        file.createNewFile();
        // The adapter picks up new files only on reloadFilters, and notifyDataSetChanged makes the
        // list rebind.
        activity.filterAdapter.reloadFilters();
        activity.filterAdapter.notifyDataSetChanged();
        return file;
    }

    /** Opens the filter strip and long-presses the filter at position: it becomes a favourite at 2, or no longer one. */
    private FilterType toggleFavourite(int position) {
        click(R.id.filter_button);
        // The type is read before the long press, because the press moves items and favourites are
        // shown from position 2.
        FilterType type = activity.filterAdapter.getFilterType(position);
        item(activity.filterList, position).performLongClick();
        idle(100);
        return type;
    }

    private static void layOut(RecyclerView list) {
        // Measuring and laying out at 1080 by 400 makes the list create item views for the items
        // that fit in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
    }

    private void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One pointer at 10,10 in the view's own coordinates, with down and event time both set to
        // now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void filterStripSelectsRandomisesComparesAndResets() {
        click(R.id.filter_button);
        tapItem(activity.filterList, 5);
        // With no favourites or store filters, position 5 holds the sixth FilterType value.
        assertEquals(FilterType.values()[5], activity.glRender.currentFilterType);
        assertEquals(5, activity.filterAdapter.selectedPosition);

        click(R.id.random_filter_button);
        FilterType random = activity.glRender.currentFilterType;
        // A random pick also moves the strip's selection onto the filter it applied.
        assertEquals(random, activity.filterAdapter.getFilterType(activity.filterAdapter.selectedPosition));
        assertEquals(View.VISIBLE, activity.compareButton.getVisibility());

        // held: the original preview; let go: the filter again
        touch(activity.compareButton, MotionEvent.ACTION_DOWN);
        assertEquals(FilterType.NONE, activity.glRender.currentFilterType);
        touch(activity.compareButton, MotionEvent.ACTION_UP);
        assertEquals(random, activity.glRender.currentFilterType);

        // Reset clears the renderer, hides its own button and moves the selection to the NONE
        // item.
        click(R.id.reset_filter_button);
        assertEquals(FilterType.NONE, activity.glRender.currentFilterType);
        assertEquals(View.INVISIBLE, activity.resetFilterButton.getVisibility());
        assertEquals(FilterType.NONE, activity.filterAdapter.getFilterType(activity.filterAdapter.selectedPosition));
    }

    @Test
    public void aSidewaysScrollOfTheFilterStripHidesTheHint() {
        click(R.id.filter_button);
        layOut(activity.filterList);
        assertTrue(activity.filterAdapter.showHint);
        // A 50 px horizontal scroll is enough to turn the hint off.
        activity.filterList.scrollBy(50, 0);
        assertFalse(activity.filterAdapter.showHint);
    }

    @Test
    public void aStoreFilterTappedWithAFavouriteSetIsTheOneApplied() throws Exception {
        File frost = storeFilter(FilterType.FROST);
        toggleFavourite(5);
        // FROST's position is looked up after the favourite was added, since the favourite shifts
        // later items. What gets applied is the store's file, not only the type.
        tapItem(activity.filterList, activity.filterAdapter.filterTypes.indexOf(FilterType.FROST));
        assertEquals(FilterType.FROST, activity.glRender.currentFilterType);
        assertEquals(frost.getAbsolutePath(), activity.glRender.currentFilterPath);
    }

    @Test
    public void aRestoredFavouriteIsRemovedByALongPressForGood() {
        FilterType favourite = toggleFavourite(5);
        // This open() is a restart: favourites come back from the database, so the filter
        // long-pressed at 5 now sits at 2. A long press there removes it.
        open();
        assertEquals(favourite, toggleFavourite(2));
        assertEquals(0, FilterAdapter.favoriteCount);
        assertNotEquals(favourite, activity.filterAdapter.getFilterType(2));
        // A second restart shows the removal was saved, not only dropped from memory.
        open();
        click(R.id.filter_button);
        assertEquals(0, FilterAdapter.favoriteCount);
        assertNotEquals(favourite, activity.filterAdapter.getFilterType(2));
    }

    @Test
    public void storeItemOpensTheShopAndSelectsTheChosenFilterWithAFavouriteSaved() throws Exception {
        FilterType bought = FilterType.FROST;
        // The favourite is saved and the screen restarted before the shop is used. That way a
        // restored favourite is in the strip while the shop's result is handled.
        File file = storeFilter(bought);
        String name = com.camera.function.main.filter.helper.FilterTypeHelper.getName(bought);
        toggleFavourite(5);
        open();

        click(R.id.filter_button);
        // Position 0 is the store item. It starts the shop for a result with request code 3
        // instead of applying a filter.
        tapItem(activity.filterList, 0);
        ShadowActivity.IntentForResult shop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterShopActivity.class.getName(), shop.intent.getComponent().getClassName());
        assertEquals(3, shop.requestCode);

        // The shop's reply is result code 1 with the bought filter's name under apply_filter. The
        // camera finds that name in the strip, selects it and applies its store file.
        shadowOf(activity).receiveResult(shop.intent, 1, new Intent().putExtra("apply_filter", name));
        idle(500);
        int position = activity.filterAdapter.selectedPosition;
        assertEquals(bought, activity.filterAdapter.getFilterType(position));
        assertEquals(bought, activity.glRender.currentFilterType);
        assertEquals(file.getAbsolutePath(), activity.glRender.currentFilterPath);
        // the store's Use button: the camera applies it as its window gains focus
        activity.clearFilter();
        // Both the preference and the static chosenFilter are set before focus returns to the
        // camera.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("open_camera_filter", true).commit();
        FilterShopActivity.chosenFilter = name;
        activity.onWindowFocusChanged(true);
        idle(1000);
        assertEquals(bought, activity.filterAdapter.getFilterType(activity.filterAdapter.selectedPosition));
        assertEquals(bought, activity.glRender.currentFilterType);
    }

    @Test
    public void beautyLevelsReachTheRenderer() {
        click(R.id.ib_beauty);
        click(R.id.smooth);
        // Level views are clicked without an idle, so each level reaches the renderer during the
        // click itself.
        activity.findViewById(R.id.skin_level_3).performClick();
        assertEquals(3, activity.glRender.beautyLevel);
        click(R.id.tone);
        activity.findViewById(R.id.tone_level_2).performClick();
        assertEquals(2, activity.glRender.toneLevel);
        // Choosing a tone level leaves the smoothing level as it was.
        assertEquals(3, activity.glRender.beautyLevel);
        // face shaping is drawn as an effect over the preview
        click(R.id.face_lift);
        activity.findViewById(R.id.facelift_level_4).performClick();
        assertNotNull(activity.glRender.currentEffect);
        // a level applied shows the reset, whose tap turns the smoothing off
        assertEquals(View.VISIBLE, activity.resetBeautyButton.getVisibility());
        click(R.id.reset_beauty_button);
        assertEquals(0, activity.glRender.beautyLevel);
        assertEquals(View.INVISIBLE, activity.resetBeautyButton.getVisibility());
    }

    @Test
    public void aPhotoTakenWithAFilterKeepsTheStoredBeautyLevel() {
        // The rear camera's stored beauty level, 4, is written before a filter is chosen.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("preference_rear_beauty_level", 4).apply();
        click(R.id.filter_button);
        tapItem(activity.filterList, 5);
        Camera.Size size = activity.cameraSession.controller.previewSize;
        // Feeds one preview frame of width × height × 3/2 bytes, the size of a YUV 4:2:0 frame;
        // for 640 by 480 that is 460800 bytes. This gives the camera a frame before the click on
        // tpb.
        shadowOf(activity.cameraSession.controller.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        click(R.id.tpb);
        idle(3000);
        // beauty is off while the filter is on, and the level comes back after it
        assertEquals(0, activity.glRender.beautyLevel);
        // Read straight from the preferences: the filter turns off only the renderer's level,
        // while the stored level is left at 4.
        assertEquals(4, android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_rear_beauty_level", 0));
    }

    @Test
    public void stickerAndEffectTabsReachTheRenderer() {
        click(R.id.sticker_button);
        // the saved tab (first time: local and online effects)
        assertEquals(View.VISIBLE, activity.effectList.getVisibility());
        assertSame(activity.onlineEffectAdapter, activity.onlineEffectList.getAdapter());
        // Item 2 of effectList is localEffects entry 1, one position behind. Choosing it makes the
        // activity's currentFilterRenderer the renderer's effect.
        tapItem(activity.effectList, 2);
        assertSame(EffectItems.localEffects.get(1), activity.currentSticker);
        assertSame(activity.currentFilterRenderer, activity.glRender.currentEffect);
        assertNotNull(activity.glRender.currentEffect);

        // Tab 6 swaps the adapter of the same online list to the frames adapter.
        tapItem(activity.stickerTabList, 6);
        assertSame(activity.framesEffectAdapter, activity.onlineEffectList.getAdapter());
        // the scenes tab: an effect the server lists, already downloaded
        StickerLists.scenesTabUrls.add("effects/scenes_1.zip");
        StickerLists.scenesTabPreviews.add("");
        StickerLists.scenesTabCount = 1;
        new File(EffectStorage.getCollageDir(), "scenes_1").mkdirs();
        tapItem(activity.stickerTabList, 5);
        tapItem(activity.onlineEffectList, 0);
        assertEquals("scenes_1", activity.selectedOnlineEffect.id);
        assertTrue(CameraApplication.fullScreenEffect);
        // then a downloaded effect that is no scene or frame: not full-screen
        new File(EffectStorage.getDownloadDir(), "glasses_1").mkdirs();
        // Tab 0 lists downloaded effects, where glasses_1 appears at position 1.
        tapItem(activity.stickerTabList, 0);
        tapItem(activity.onlineEffectList, 1);
        assertEquals("glasses_1", activity.selectedOnlineEffect.id);
        assertFalse(CameraApplication.fullScreenEffect);
        // The static lists are emptied again so later tests don't see the extra scene.
        StickerLists.scenesTabUrls.clear();
        StickerLists.scenesTabPreviews.clear();
        StickerLists.scenesTabCount = 0;
        // the stamps tab: a stamp goes on the sticker layer over the preview
        tapItem(activity.stickerTabList, 7);
        assertEquals(View.VISIBLE, activity.stickerList.getVisibility());
        // Tapping a stamp shows the sticker layer and adds one bitmap to its bank.
        tapItem(activity.stickerList, 0);
        assertEquals(View.VISIBLE, activity.stickerView.getVisibility());
        assertEquals(1, activity.stickerView.getBank().size());
    }
}
