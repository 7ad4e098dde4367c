/*
 * Applies finished thumbnail downloads. Each message carries an ImageLoadRequest; its file is
 * decoded and set on its ImageView through the adapter's recycling helper.
 */
package com.melrerel.backgrounds.list;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melrerel.backgrounds.R;
import com.melrerel.backgrounds.data.ImageLoadRequest;

final class ImageHandler extends Handler {
    private BaseListAdapter adapter;

    ImageHandler(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message message) {
        ImageLoadRequest req = (ImageLoadRequest) message.obj;
        // The tag holds the id the view was last bound to; if it differs, the row was rebound and
        // this image is dropped.
        if (req.getId() == ((Integer) req.getView().getTag()).intValue()) {
            Drawable image = Drawable.createFromPath(req.getPath());
            ImageView imageView = (ImageView) req.getView();
            // Fades in only when the slot was empty.
            if (imageView.getDrawable() == null) {
                imageView.setAnimation(AnimationUtils.loadAnimation(this.adapter.context, R.anim.fade_in_image));
            }
            BaseListAdapter.setRecycledImage(imageView, image);
        }
    }
}
