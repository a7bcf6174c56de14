/*
 * Sends a getPostImage action to JavaScript through O2OJsInterface. The interface is held only
 * weakly, so this callback does not keep it alive; once it has been collected, calls do nothing.
 */
package com.dravator.client;

import com.dravator.client.bridge.JsEntity;
import com.dravator.client.bridge.O2OJsInterface;
import com.dravator.client.callback.O2OPostImageCallback;

import java.lang.ref.WeakReference;

public class WeakO2OPostImageCallback implements O2OPostImageCallback {

    public final WeakReference<O2OJsInterface> ref;

    public WeakO2OPostImageCallback(O2OJsInterface jsInterface) {
        ref = new WeakReference<>(jsInterface);
    }

    @Override
    public void getPostImage() {
        O2OJsInterface jsInterface = ref.get();
        if (jsInterface != null) {
            // Only the action name is set; the entity carries no payload.
            JsEntity entity = new JsEntity<>();
            entity.setActionName("getPostImage");
            jsInterface.nativeCallJS(entity);
        }
    }
}
