/*
 * Renders a chat message whose attachment is a ConsumeCardAttachment as a card. The card shows a
 * service image, the service name, the nurse and title, the date and time, the service, traffic
 * and total fees, and a nested list of consumables. getContentResId names the card layout.
 * inflateContentView looks up every view and creates the nested RecyclerView with a
 * ConsumeListAdapter over an empty list. bindContentView fills those views from the current
 * message, so it depends on inflateContentView having run first. ConsumeListAdapter builds
 * ConsumeViewHolder rows from list_item_consume, and each row shows one consumable's name,
 * standard, quantity and price.
 */
package com.company.linquan.nurse.nim.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.moduleWork.ui.InquiryRecordDescActivity;
import com.netease.nim.uikit.business.session.viewholder.ConsumeCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;

public class MsgViewHolderConsumeCard extends MsgViewHolderBase {
    /**
     * 内容区域控件
     */
    public ImageView expense_image;

    public TextView service_name;
    public TextView nurse_name_title;

    public TextView service_date;
    public TextView service_time;

    public TextView service_amount;
    public TextView tans_amount;
    public TextView consume_amount;
    public TextView all_amount;

    public LinearLayout layout_consume;
    public RecyclerView consume_recycler;

    public RelativeLayout layout;

    /**
     * Set again on each bind from the current message, so it always describes the card last bound.
     */
    public ConsumeCardAttachment consumeCardAttachment;

    public MsgViewHolderConsumeCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private void layoutDirection() {
        boolean isReceivedMessage = isReceivedMessage();
    }

    @Override
    public void bindContentView() {
        layoutDirection();
        // 消息内容区域点击事件处理
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

        // 消息内容区域长按事件处理
        layout.setOnLongClickListener(longClickListener);
        // The holder expects a ConsumeCardAttachment here. A message carrying any other attachment
        // type fails this cast.
        consumeCardAttachment = (ConsumeCardAttachment) message.getAttachment();

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The image is a square whose side is 158/720 of the screen width, computed in integer
        // math. On a screen 1080 px wide this gives 1080 * 158 / 720 = 237 px, and Glide resizes
        // and center-crops to 237 x 237.
        int mWidth = displayMetrics.widthPixels * 158 / 720;
        Glide.with(context)
                .load(consumeCardAttachment.getServiceUrl())
                .apply(new RequestOptions()
                        .override(mWidth,mWidth)
                        .centerCrop())
                .into(expense_image);
        service_name.setText(consumeCardAttachment.getServiceName());
        service_date.setText(consumeCardAttachment.getServiceDate());
        service_time.setText(consumeCardAttachment.getServiceTime());
        // Amounts are shown as the attachment's values with a "¥" prefix and no further
        // formatting.
        service_amount.setText("¥"+consumeCardAttachment.getServiceFee());
        nurse_name_title.setText(consumeCardAttachment.getNurseName()+" "+consumeCardAttachment.getAcademicTitleName());
        tans_amount.setText("¥"+consumeCardAttachment.getTrafficFee());
        all_amount.setText("¥"+consumeCardAttachment.getTotalFee());
        // Only an empty value or the exact string "0.0" counts as "no consumables". For example,
        // "0" or "0.00" is not equal to "0.0", so either would take the list branch.
        if(!TextUtils.isEmpty(consumeCardAttachment.getConsumableFee())&&!consumeCardAttachment.getConsumableFee().equals("0.0")){
            consume_amount.setText("¥"+consumeCardAttachment.getConsumableFee());
            // The field and the adapter now both refer to the attachment's list, and setList
            // redraws the rows from it.
            arrayConsume=consumeCardAttachment.getConsList();
                consumeListAdapter.setList(arrayConsume);
        }else {
            consume_amount.setText("暂无");
            // Shows "暂无" (none) as the amount and hides the whole consumables section.
            layout_consume.setVisibility(View.GONE);
        }



    }

    @Override
    public void inflateContentView() {
        layout = (RelativeLayout) findViewById(R.id.message_item_consume_container);
        expense_image=(ImageView)findViewById(R.id.expense_image);

        service_name=(TextView) findViewById(R.id.service_name);
        nurse_name_title=(TextView) findViewById(R.id.nurse_name_title);

        service_date=(TextView) findViewById(R.id.service_date);
        service_time=(TextView) findViewById(R.id.service_time);

        service_amount=(TextView) findViewById(R.id.service_amount);
        tans_amount=(TextView) findViewById(R.id.tans_amount);
        consume_amount=(TextView) findViewById(R.id.consume_amount);
        all_amount=(TextView) findViewById(R.id.all_amount);
        layout_consume=(LinearLayout) findViewById(R.id.layout_consume);

        consume_recycler=(RecyclerView)findViewById(R.id.use_package_recycler);
        // Lists the consumables top to bottom in a vertical layout that is not reversed.
        consume_recycler.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        // Starting from an empty list means the adapter reports zero items until the first bind
        // supplies data.
        arrayConsume = new ArrayList<>();
        consumeListAdapter = new ConsumeListAdapter(context, arrayConsume);
        consume_recycler.setAdapter(consumeListAdapter);
        consume_recycler.setItemAnimator(new DefaultItemAnimator());
    }


    public ArrayList<ConsumeBean> arrayConsume;

    public ConsumeListAdapter consumeListAdapter;

    public class ConsumeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ConsumeBean> mList;
        private Context mContext;
        /**
         * Assigned only through setOnItemClickListener and passed to each holder when it is
         * created.
         */
        private InquiryRecordDescActivity.ItemClickListener onItemClickListener;

        public ConsumeListAdapter(Context itemContext, ArrayList<ConsumeBean> itemList) {
            this.mContext = itemContext;
            this.mList = itemList;
        }

        /**
         * 设置RecyclerView的点击事件
         *
         * @param listener
         */
        private void setOnItemClickListener(InquiryRecordDescActivity.ItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        private void initView(ConsumeViewHolder holder,ConsumeBean bean) {

            // A null entry returns early and leaves the row's views untouched.
            if(null==bean){
                return;
            }
            //处理消耗品数据
            holder.consume_name.setText(bean.getConsumableName());
            holder.consume_name.setTextSize(10);
            holder.standard.setText(bean.getStandard());
            holder.standard.setTextSize(10);
            // Concatenating with an empty string gives setText text to display, whatever type the
            // getter returns.
            holder.consume_num.setText(""+bean.getConsNumber());
            holder.consume_num.setTextSize(10);
            holder.price.setText(""+bean.getPrice());
            holder.price.setTextSize(10);
            return;
        }

        @Override
        public int getItemCount() {
            // The count comes straight from mList, so mList must not be null when the RecyclerView
            // asks for it.
            return mList.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
            if (viewHolder instanceof ConsumeViewHolder) {
                ConsumeViewHolder listViewHolder = (ConsumeViewHolder) viewHolder;
                initView(listViewHolder, mList.get(i));
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_consume, viewGroup, false);
            // Each holder takes the listener current at creation time. A listener set later does
            // not reach holders that already exist.
            return new ConsumeViewHolder(itemView, onItemClickListener);
        }
        /**
         * 更新数据
         *
         * @param list
         */
        public void setList(ArrayList<ConsumeBean> list) {
            // Keeps a reference to the caller's list rather than a copy, and notifyDataSetChanged
            // rebinds every row.
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    public static class ConsumeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private InquiryRecordDescActivity.ItemClickListener onItemClick;

        public TextView consume_name;
        public TextView standard;
        public TextView consume_num;
        public TextView price;

        public ConsumeViewHolder(View itemView,final InquiryRecordDescActivity.ItemClickListener itemClick) {
            super(itemView);
            this.onItemClick = itemClick;
            itemView.setOnClickListener(this);
            consume_name=itemView.findViewById(R.id.consume_name);
            standard=itemView.findViewById(R.id.standard);
            consume_num=itemView.findViewById(R.id.consume_num);
            price=itemView.findViewById(R.id.price);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                // Reports the row's layout position with the action code 3. Nothing happens when
                // no listener was given.
                onItemClick.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }

    public interface OnItemClick {
        void onItemClick(View view, int position, int action);
    }



    @Override
    public int getContentResId() {
        // Layout inflated for the message content area. inflateContentView looks its views up by
        // id.
        return R.layout.nim_message_item_consume;
    }

    @Override
    public boolean isShowHeadImage() {
        // The head image is shown for every session type except chat rooms.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    /**
     * Clicks on the card, wired in bindContentView, land here and trigger nothing further.
     */
    @Override
    public void onItemClick() {

    }
}
