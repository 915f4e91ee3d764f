package zendaro.site.perfectsolution.com.sitesocialmedia.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zendaro.site.perfectsolution.com.sitesocialmedia.R;
import zendaro.site.perfectsolution.com.sitesocialmedia.interfaces.MyListenerYoutubeVideo;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

/**
 * Sponsor variant of the YouTube adapter: list_item_youtube_sponsor rows with the thumbnail and
 * both texts rotated, reporting the video id on tap.
 */
public class CustomAdapterYoutubeSponsor extends ArrayAdapter<DataModel> implements View.OnClickListener {

    private ArrayList<DataModel> dataSet;
    Context mContext;
    private MyListenerYoutubeVideo mListener;

    private int lastPosition = -1;

    // View lookup cache
    private static class ViewHolder {
        TextView txtProfileName;
        TextView txtTitle;
        ImageView info;
    }

    public CustomAdapterYoutubeSponsor(ArrayList<DataModel> data, Context context, MyListenerYoutubeVideo listener) {
        super(context, R.layout.list_item_youtube_sponsor, data);
        this.dataSet = data;
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {

        // Requires the clicked view's tag to be an Integer list position, otherwise the cast
        // throws.
        int position = (Integer) v.getTag();
        DataModel dataModel = getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final DataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate and fill the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // Views and the rotation are set up only on inflate; listeners and text are bound on every
        // call, so a recycled convertView shows and sends the item at this position.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_youtube_sponsor, parent, false);
            viewHolder.txtProfileName = (TextView) convertView.findViewById(R.id.txtProfileTitle);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtVideoTitleList);

            viewHolder.info = (ImageView) convertView.findViewById(R.id.imgVideoThumb);

            convertView.setTag(viewHolder);
            // Rotates the thumbnail and both texts by 90 degrees; setRotation needs API 11 or
            // higher, so older versions skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) viewHolder.info.setRotation(90);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) viewHolder.txtProfileName.setRotation(90);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) viewHolder.txtTitle.setRotation(90);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listeners capture this call's dataModel, so a tap sends the video id of the item
        // the row now shows.
        viewHolder.info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.itemClicked(dataModel.getYoutubeVideoID());

            }

        });
        // A listener with an empty body makes the profile name clickable without any action.
        viewHolder.txtProfileName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }

        });

        viewHolder.txtTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mListener.itemClicked(dataModel.getYoutubeVideoID());
            }

        });

        // Only written here, with the last position that was bound.
        lastPosition = position;

        viewHolder.txtProfileName.setText(dataModel.getProfileName());
        viewHolder.txtTitle.setText(dataModel.getTitle());

        // The launcher icon is the placeholder until Glide finishes loading the
        // fitCenter-scaled thumbnail.
        Glide.with(mContext)
                .load(dataModel.getImg())
                .fitCenter()
                .placeholder(R.mipmap.ic_launcher)
                .into(viewHolder.info);

        // Return the completed view to render on screen
        return convertView;
    }
}
