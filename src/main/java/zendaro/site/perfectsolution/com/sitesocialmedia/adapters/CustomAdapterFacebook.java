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
import zendaro.site.perfectsolution.com.sitesocialmedia.interfaces.MyListenerFacebookPage;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

/**
 * Shows DataModel items in list_item_facebook rows; tapping the thumbnail or the page title passes
 * the item's title to the listener.
 */
public class CustomAdapterFacebook extends ArrayAdapter<DataModel> implements View.OnClickListener{

    private ArrayList<DataModel> dataSet;
    Context mContext;
    private MyListenerFacebookPage mListener;

    private int lastPosition = -1;

    // View lookup cache
    private static class ViewHolder {
        TextView txtProfileName;
        TextView txtTitle;
        ImageView info;
    }

    public CustomAdapterFacebook(ArrayList<DataModel> data, Context context, MyListenerFacebookPage listener) {
        super(context, R.layout.list_item_facebook, data);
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

        // Widgets are looked up only when a new row is inflated; listeners and content are set on
        // every call, so a recycled convertView shows and reports the item at this position.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_facebook, parent, false);
            viewHolder.txtProfileName = (TextView) convertView.findViewById(R.id.txtProfileTitle);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtPageTitle);

            viewHolder.info = (ImageView) convertView.findViewById(R.id.imgPageThumb);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listeners capture this call's dataModel, so a tap reports the item the row
        // now shows.
        viewHolder.info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.itemClicked(dataModel.getTitle());

            }

        });
        // Setting a listener makes the profile name clickable, and the empty body ignores the
        // tap.
        viewHolder.txtProfileName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }

        });

        viewHolder.txtTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mListener.itemClicked(dataModel.getTitle());
            }

        });

        // Records the last position that was bound; nothing in this class reads it.
        lastPosition = position;

        viewHolder.txtProfileName.setText(dataModel.getProfileName());
        viewHolder.txtTitle.setText(dataModel.getTitle());

        // Glide shows the launcher icon until the image loads, then scales it with fitCenter.
        Glide.with(mContext)
                .load(dataModel.getImg())
                .fitCenter()
                .placeholder(R.mipmap.ic_launcher)
                .into(viewHolder.info);

        // Return the completed view to render on screen
        return convertView;
    }
}
