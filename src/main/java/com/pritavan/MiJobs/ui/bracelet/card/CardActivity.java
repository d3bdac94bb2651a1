/*
 * Shows the stored bank cards in a list, lets the user add one through AddCardDialog, and writes
 * the list back to storage when the screen is destroyed. cardList is loaded once in onCreate and
 * shared by the adapter, confirm and onDestroy. An added card therefore appears at once but is
 * saved only on destroy.
 */
package com.pritavan.MiJobs.ui.bracelet.card;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.adapter.CommonRecyclerViewAdapter;
import com.pritavan.MiJobs.pojo.BandCard;
import com.pritavan.MiJobs.ui.base.BaseActivity;
import com.pritavan.MiJobs.ui.widget.HeaderRecyclerView;
import com.pritavan.MiJobs.utils.CameraUtils;
import com.pritavan.MiJobs.utils.StorgeUtils;

import java.util.List;

public class CardActivity extends BaseActivity implements AddCardDialog.OnButtonClick {

    private static final String TAG = "CardActivity";

    @BindView(R.id.recycler_view)
    HeaderRecyclerView recyclerView;

    private CommonRecyclerViewAdapter<BandCard> adapter;
    private AddCardDialog addCardDialog;
    private List<BandCard> cardList;
    private Bitmap headBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);
        enableReturning();

        // The stored head photo is decoded once and reused for every row; with no photo,
        // headBitmap stays null and each row's head image keeps its layout state.
        String headPhoto = StorgeUtils.getInstance().getHeadPhoto();
        if(!TextUtils.isEmpty(headPhoto)){
            headBitmap = CameraUtils.base64ToBitmap(headPhoto);
        }

        cardList = StorgeUtils.getInstance().getCardList();
        adapter = new CommonRecyclerViewAdapter<BandCard>(R.layout.list_item_card,cardList) {
            @Override
            public void onBindData(MyViewHolder holder, int position, BandCard item) {
                if(headBitmap!=null){
                    ImageView head = (ImageView) holder.getView(R.id.head);
                    head.setVisibility(View.VISIBLE);
                    head.setImageBitmap(headBitmap);
                }
                holder.setText(R.id.address, item.name);
                // Prefixing four asterisks keeps the substring in range for short numbers: "12"
                // becomes "****12" and shows "**12", while "62220001" shows "0001".
                String num = "****" + item.no;
                holder.setText(R.id.num_four, num.substring(num.length() - 4));
            }


        };
        // Drops the decoration at index 0 of the list before the adapter is attached.
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.add)
    public void onViewClicked() {
        addCardDialog = new AddCardDialog();
        addCardDialog.setOnButtonClickCallBack(this);
        addCardDialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void confirm(BandCard card) {
        // Appends to the list the adapter was built from and redraws every row; nothing is
        // persisted until onDestroy.
        cardList.add(card);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StorgeUtils.getInstance().saveCardList(cardList);
    }
}
