/*
 * Checks that SystemActionReceiver adds exactly one handler to the ActionRegistry singleton for
 * its own action and none for anything else. The registry lives for the whole process and may
 * already hold handlers, so both tests compare against the count taken at their start.
 */
package com.calvevan.major.business.systemaction;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActionRegistry;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SystemActionReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private int handlers() {
        return ActionRegistry.getInstance().getHandlers().size();
    }

    @Test
    public void broadcastWithItsActionReachesManifestReceiverAndRegistersOneHandler() {
        int before = handlers();
        // Sent through the application so the manifest receiver gets it; the looper idle runs
        // onReceive.
        context.sendBroadcast(new Intent(StringDecoder.decode("")));
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, handlers());
    }

    @Test
    public void otherOrMissingActionRegistersNothing() {
        int before = handlers();
        SystemActionReceiver receiver = new SystemActionReceiver();
        // A different action, no action and a null intent must all be ignored without throwing.
        receiver.onReceive(context, new Intent("other"));
        receiver.onReceive(context, new Intent());
        receiver.onReceive(context, null);
        assertEquals(before, handlers());
    }
}
