/*
 * Shows saved favourite pipes as small cards in a RecyclerView and reopens the result screen for a
 * tapped card. Each card is inflated from list_circle and filled by ViewHolder.bindTo from a
 * FavePipes entry. The holder keeps that entry's keys so its click handler can pass them to the
 * hosting activity through DataInterface. The list given to the constructor is used as is, so the
 * item count and contents follow that list.
 */
package com.ixrato.k_pipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FavePipesAdapter extends RecyclerView.Adapter<FavePipesAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<FavePipes> mFavePipesData;

    /**
     * The context must implement DataInterface, since each card click casts it; any other context
     * makes a click throw ClassCastException.
     */
    FavePipesAdapter(Context context, ArrayList<FavePipes> favePipesData) {
        this.mContext = context;
        this.mFavePipesData = favePipesData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FavePipes currentItem = mFavePipesData.get(position);
        holder.bindTo(currentItem);
    }

    @Override
    public int getItemCount() {
        return mFavePipesData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mMaterialPic;
        private TextView mNpsSave;
        private TextView mSchSave;
        private CardView mlistView;
        private String specs;
        private String material;
        private String nps;
        private String convertedNps;
        private int sch;

        ViewHolder(View itemView) {
            super(itemView);

            mMaterialPic = itemView.findViewById(R.id.materialPic);
            mNpsSave = itemView.findViewById(R.id.npsSave);
            mSchSave = itemView.findViewById(R.id.schSave);
            mlistView = itemView.findViewById(R.id.listCircleCS);

            itemView.setOnClickListener(this);
        }

        void bindTo(FavePipes currentData) {
            // Only "wroughtSteel" gets the carbon-steel code; every other material shows the
            // stainless code.
            if (currentData.getMaterial().equals("wroughtSteel")) {
                mMaterialPic.setText(R.string.material_code_cs);
            } else {
                mMaterialPic.setText(R.string.material_code_ss);
            }

            // Appends an inch mark, so a label of 1 1/4 is shown followed by a double quote.
            mNpsSave.setText(String.format("%s\"", currentData.getConvertedNps()));

            // Numbered schedules get a prefix, so "40" becomes "SCH 40", while the named STD, XS
            // and XXS labels are shown unchanged.
            if (!currentData.getSch().equals("STD") && !currentData.getSch().equals("XS") && !currentData.getSch().equals("XXS")) {
                mSchSave.setText(String.format("SCH %s", currentData.getSch()));
            } else {
                mSchSave.setText(currentData.getSch());
            }

            // The keys are stored on the holder because holders are reused for other rows; the
            // click handler must see the entry bound last.
            specs = currentData.getSpecs();
            material = currentData.getMaterial();
            nps = currentData.getNps();
            convertedNps = currentData.getConvertedNps();
            sch = currentData.getSchPosition();
        }

        @Override
        public void onClick(View v) {
            ((DataInterface) mContext).inflateFragment("Result",
                    specs, material, nps, sch);
        }
    }
}
