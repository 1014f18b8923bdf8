/*
 * Covers two utilities. CacheUtil saves the live-room list in preferences under "live_rooms_cache"
 * and reads it back. YDAudioManager sets the AudioManager's mode and speakerphone according to
 * whether a wired headset is present. The audio test resets the manager's static singleton first,
 * then calls init again after changing the shadow's devices, so each init reflects the current
 * device state.
 */
package com.daltavia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.daltavia.model.live.Room;
import com.elvavik.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * The live-room list cache, and the audio routing the call page's ring asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheAndAudioTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theRoomsCacheReadsBackWhatWasSavedAndIsEmptyOtherwise() {
        // Before anything is saved, the cache gives an empty list, not null.
        assertTrue(CacheUtil.getRoomsCache(context).isEmpty());
        Room room = new Room();
        room.room_id = "r1";
        CacheUtil.saveRoomsCache(context, Collections.singletonList(room));
        assertEquals("r1", CacheUtil.getRoomsCache(context).get(0).room_id);

        // Overwriting that preference key with text that is not JSON makes the read give an empty
        // list rather than throw.
        PrefUtils.putString(context, "live_rooms_cache", "not json");
        assertTrue(CacheUtil.getRoomsCache(context).isEmpty());
    }

    @Test
    public void soundGoesToTheSpeakerUnlessAHeadsetIsOn() throws Exception {
        // getDeclaredField throws unless YDAudioManager still has a private static field with
        // exactly this name.
        Field manager = YDAudioManager.class.getDeclaredField("playerManager");
        manager.setAccessible(true);
        manager.set(null, null); // the singleton of an earlier test holds that test's context
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Starting in MODE_IN_CALL shows that init itself switches to MODE_NORMAL and turns the
        // speaker on when no headset is present.
        audio.setMode(AudioManager.MODE_IN_CALL);

        YDAudioManager.getManager().init(context);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        assertFalse(YDAudioManager.getManager().isHeadsetOn());

        // The speaker is turned off by hand first, so a speaker still off after the second init
        // shows init left it off because of the wired headset. changeToHeadMode then moves to
        // MODE_IN_COMMUNICATION with the speaker kept off.
        audio.setSpeakerphoneOn(false);
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false);
        YDAudioManager.getManager().init(context);
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(YDAudioManager.getManager().isHeadsetOn());
        YDAudioManager.getManager().changeToHeadMode();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }
}
