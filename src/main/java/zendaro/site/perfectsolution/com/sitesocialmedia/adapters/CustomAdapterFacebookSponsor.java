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
import zendaro.site.perfectsolution.com.sitesocialmedia.interfaces.MyListenerFacebookPage;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

/**
 * Same rows as the plain Facebook adapter, but using list_item_facebook_sponsor with the thumbnail
 * and both texts rotated.
 */
public class CustomAdapterFacebookSponsor extends ArrayAdapter<DataModel> implements View.OnClickListener{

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

    public CustomAdapterFacebookSponsor(ArrayList<DataModel> data, Context context, MyListenerFacebookPage listener) {
        super(context, R.layout.list_item_facebook_sponsor, data);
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

        // Views and the rotation are set up only on inflate; listeners and content are set on every
        // call, so a recycled convertView shows and reports the item at this position.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_facebook_sponsor, parent, false);
            viewHolder.txtProfileName = (TextView) convertView.findViewById(R.id.txtProfileTitle);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtPageTitle);

            viewHolder.info = (ImageView) convertView.findViewById(R.id.imgPageThumb);

            convertView.setTag(viewHolder);
            // Turns the thumbnail and both texts 90 degrees; View.setRotation exists only from API
            // 11, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) viewHolder.info.setRotation(90);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) viewHolder.txtProfileName.setRotation(90);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) viewHolder.txtTitle.setRotation(90);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listeners capture this call's dataModel, so a tap passes the title of the item
        // the row now shows.
        viewHolder.info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.itemClicked(dataModel.getTitle());

            }

        });
        // The profile name takes taps but does nothing with them.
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

        // Holds the last position that was bound; it is not read here.
        lastPosition = position;

        viewHolder.txtProfileName.setText(dataModel.getProfileName());
        viewHolder.txtTitle.setText(dataModel.getTitle());

        // The launcher icon stands in until Glide has loaded and fitCenter-scaled the image.
        Glide.with(mContext)
                .load(dataModel.getImg())
                .fitCenter()
                .placeholder(R.mipmap.ic_launcher)
                .into(viewHolder.info);

        // Return the completed view to render on screen
        return convertView;
    }
}
