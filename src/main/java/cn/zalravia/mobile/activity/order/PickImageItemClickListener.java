/*
 * Tapping a photo slot in the review form records that slot on the activity and opens a system
 * chooser for picking an image.
 */
package cn.zalravia.mobile.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PickImageItemClickListener implements AdapterView.OnItemClickListener {

    final EditReviewOrderActivity activity;

    PickImageItemClickListener(EditReviewOrderActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The slot must be set before launching, because the picked image comes back later and
        // UploadImageCallback writes the uploaded path into this slot.
        activity.selectedSlot = position;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // The picked image returns to the activity's onActivityResult under request code 1001.
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                1001);
    }
}
