package zendaro.site.perfectsolution.com.sitesocialmedia.adapters;

import android.content.Context;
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
 * Lists videos in list_item_youtube rows; tapping the thumbnail or the title passes the item's
 * YouTube video id, not its title, to the listener.
 */
public class CustomAdapterYoutube extends ArrayAdapter<DataModel> implements View.OnClickListener{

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

    public CustomAdapterYoutube(ArrayList<DataModel> data, Context context, MyListenerYoutubeVideo listener) {
        super(context, R.layout.list_item_youtube, data);
        this.dataSet = data;
        this.mContext=context;
        this.mListener =listener;
    }

    @Override
    public void onClick(View v) {

        // Requires the clicked view's tag to be an Integer list position, otherwise the cast
        // throws.
        int position=(Integer) v.getTag();
        DataModel dataModel=getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final DataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate and fill the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // Views are looked up only when a new row is inflated; listeners and text are bound on
        // every call, so a recycled convertView shows and opens the item at this position.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_youtube, parent, false);
            viewHolder.txtProfileName = (TextView) convertView.findViewById(R.id.txtProfileTitle);
            // The YouTube row uses txtVideoTitleList and imgVideoThumb instead of the page ids
            // used by the Facebook rows.
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtVideoTitleList);

            viewHolder.info = (ImageView) convertView.findViewById(R.id.imgVideoThumb);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listeners capture this call's dataModel, so the id passed on belongs to the item
        // the row now shows.
        viewHolder.info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.itemClicked(dataModel.getYoutubeVideoID());

            }

        });
        // The profile name is made clickable, but a tap has no effect.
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

        // Keeps the last position that was bound; unused inside this class.
        lastPosition = position;

        viewHolder.txtProfileName.setText(dataModel.getProfileName());
        viewHolder.txtTitle.setText(dataModel.getTitle());

        // Glide shows the launcher icon while loading, then fits the thumbnail inside the
        // view.
        Glide.with(mContext)
                .load(dataModel.getImg())
                .fitCenter()
                .placeholder(R.mipmap.ic_launcher)
                .into(viewHolder.info);

        // Return the completed view to render on screen
        return convertView;
    }
}
