/*
 * Lists the uploads of a video call in a BaseAdapter, showing each row's description and an icon
 * chosen by file type.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.model.Upload;

import java.util.ArrayList;

public class VideoCallUploadsAdapter extends BaseAdapter {

    private ArrayList<Upload> uploads = new ArrayList<>();
    public Context context;
    public int res;

    public VideoCallUploadsAdapter(Context context, int res, ArrayList<Upload> uploads) {
        this.context = context;
        this.res = res;
        this.uploads = uploads;
    }

    @Override
    public int getCount() {
        return uploads.size();
    }

    @Override
    public Object getItem(int i) {
        return uploads.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only the inflate line belongs to this if. The lookups and binding below run on every
        // call, whether the view is recycled or not.
        if (view == null)
            view = LayoutInflater.from(context).inflate(res, viewGroup, false);
            ImageView type = (ImageView) view.findViewById(R.id.uploadType);
            PSTextView desc = (PSTextView) view.findViewById(R.id.uploadDesc);
            Upload item = uploads.get(i);
            desc.setText(item.description);
            // Every row starts with the camera icon and switches to the folder icon when fileType
            // equals Upload.TYPEFILE, ignoring case.
            type.setImageResource(R.drawable.cam);
            if (item.fileType.equalsIgnoreCase(Upload.TYPEFILE))
                type.setImageResource(R.drawable.folder);




        return view;
    }
}
