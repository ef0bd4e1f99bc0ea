/*
 * Loads one service order's expense details and lets the user edit and resend them. The order is
 * fetched by the intent's inquiryId through ExpenseListPresenterImp. The presenter's callbacks
 * reloadExpense and reloadConsumeList fill the fee fields and the shared consumables list that
 * MyListAdapter renders. A switch decides whether consumables are included. Toggling it, selecting
 * an item or changing a quantity recomputes the consumables subtotal and the total from the
 * selected items. The date and time dialogs edit the displayed service slot, and the send button
 * hands everything to presenter.sendExpense.
 */
package com.netease.nim.uikit.business.session.moduleNurse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.NimDatePickDialogForSetCommonTime;
import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nim.uikit.http.ExpenseBean;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the view for ExpenseListPresenterImp through WorkInterface.ExpenseInterface, which
 * means it receives data callbacks and toast and dialog requests. It is also the click listener
 * for the date, time, select-all and send views.
 */
public class EditExpenseListActivity extends AppCompatActivity implements View.OnClickListener, WorkInterface.ExpenseInterface {


    /**
     * Created in initView; getData and the switch listener call it, so initView must run before
     * both.
     */
    private ExpenseListPresenterImp presenter;
    private Dialog myDialog;

    private ImageView expense_image;
    private TextView service_name;
    private TextView service_amount;
    private TextView nurse_name_title;
    private TextView service_date;
    private TextView service_time;
    private TextView tans_amount;

    /**
     * Checked means consumables are included. Its state decides which list and which flag
     * sendExpense receives.
     */
    private Switch switch1;
    private TextView switchOnTV;
    private TextView switchOffTV;
    private LinearLayout consume_title;
    private LinearLayout noLayout2;
    private RecyclerView recyclerView;
    private MyListAdapter adapter;
    private LinearLayout select_all;
    private ImageView select;
    private TextView consume_price_all;
    private TextView all_amount;
    private TextView send_expense;

    /**
     * Replaced as a whole by reloadExpense and reloadConsumeList and then passed to
     * adapter.setList, so item click positions index the same list the adapter shows.
     */
    private ArrayList<ConsumeBean> array = new ArrayList<>();

    /**
     * Pixel width read in initView; reloadExpense uses it to size the square service image.
     */
    public int screenWidth;

    /**
     * Request code that onActivityResult checks for.
     */
    public int SELECT = 1;

    private double index = 1.0;

    private String visitId;
    private String visitName;
    private String serviceDate;
    private String serviceTime;
    private String inquiryId;

    private String patientId;
    private String visitAge;
    private String visitSex;
    private String patientHeadUrl;
    private String serviceName;
    private String patAccount;
    private String openIdSmall;

    /**
     * Copied from the loaded ExpenseBean. On-screen totals are recomputed as serviceFee +
     * trafficFee + consumableFee, while basicFee and laborFee are only passed through to
     * sendExpense.
     */
    private double basicFee;
    private double laborFee;
    private double serviceFee;
    private double consumableFee;
    private double totalFee;
    private double trafficFee;
    private String serviceId;
    private String docAccount;
    /**
     * True only when the loaded order's isCons is "1"; the switch listener then sums the local
     * list instead of fetching consumables again.
     */
    private boolean hasConsumables;


    /**
     * initView creates the presenter and adapter that setListener and getData use. setListener
     * registers the item listener before any row holder exists, so every holder created later
     * receives it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_expense_list);
        initHead();
        initView();
        setListener();

        //初始化数据
        getData();
    }

    /**
     * Runs when the activity comes back after being stopped, for example after the user returns
     * from another screen. It then closes with RESULT_OK instead of showing the form again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finishActivity();
    }

    /**
     * The local inquiryId shadows the field of the same name; that field is set only later, from
     * the loaded bean in reloadExpense.
     */
    private void getData() {
        String inquiryId = getIntent().getStringExtra("inquiryId");
        presenter.getExpense(inquiryId);

    }


    /**
     * The back arrow calls finish() directly, so unlike finishActivity it leaves no RESULT_OK for
     * the caller.
     */
    private void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);

        TextView top_title = headLayout.findViewById(R.id.head_top_title);
        top_title.setText("编辑费用清单");

        ImageView head_back = headLayout.findViewById(R.id.head_top_image);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * The consumables switch starts drawn as off, with the consumables header and the empty-list
     * placeholder hidden until data or the switch changes them.
     */
    private void initView() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        presenter = new ExpenseListPresenterImp(this);
        expense_image = findViewById(R.id.expense_image);
        service_name = findViewById(R.id.service_name);
        service_amount = findViewById(R.id.service_amount);
        nurse_name_title = findViewById(R.id.nurse_name_title);
        service_date = findViewById(R.id.service_date);
        service_time = findViewById(R.id.service_time);
        service_date.setOnClickListener(this);
        service_time.setOnClickListener(this);
        tans_amount = findViewById(R.id.tans_amount);

        switch1 = findViewById(R.id.switch_btn);
        switchOnTV = findViewById(R.id.switch_on_txt);
        switchOffTV = findViewById(R.id.switch_off_txt);
        switchOnTV.setVisibility(View.GONE);
        switchOffTV.setVisibility(View.VISIBLE);
        switchOffTV.bringToFront();

        consume_title = findViewById(R.id.consume_title);
        consume_title.setVisibility(View.GONE);

        select_all = findViewById(R.id.select_all);
        select = findViewById(R.id.select);

        select_all.setOnClickListener(this);
        consume_price_all = findViewById(R.id.consume_price_all);
        all_amount = findViewById(R.id.all_amount);
        send_expense = findViewById(R.id.send_expense);
        send_expense.setOnClickListener(this);

        recyclerView = findViewById(R.id.expense_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the same ArrayList instance as array, so changes made through array
        // are visible to it on the next notify.
        adapter = new MyListAdapter(getContext(), array);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noLayout2 = findViewById(R.id.no_layout2);
        noLayout2.setVisibility(View.GONE);

    }


    private void setListener() {
        // Keeps the on/off labels, the consumables header, the list and both totals in step with
        // the switch state.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    switchOffTV.setVisibility(View.GONE);
                    switchOnTV.setVisibility(View.VISIBLE);
                    switchOnTV.bringToFront();
                    consume_title.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // When the order already carried consumables, the subtotal and total are rebuilt
                    // from the selected items of the loaded list. Otherwise the list is fetched
                    // again and arrives in reloadConsumeList.
                    if (hasConsumables) {

                        consumableFee = 0.0;
                        for (ConsumeBean bean : array) {
                            if (bean.isSelected())
                                consumableFee += bean.getPrice() * bean.getConsNumber();
                        }

                        consume_price_all.setText("¥" + (consumableFee));
                        totalFee = serviceFee + trafficFee + consumableFee;
                        all_amount.setText("¥" + totalFee);
                    } else {
                        presenter.getConsume(serviceId, "");
                    }


                } else {
                    switchOffTV.setVisibility(View.VISIBLE);
                    switchOnTV.setVisibility(View.GONE);
                    switchOffTV.bringToFront();
                    consume_title.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);

                    // Turning consumables off zeroes the subtotal, so the total becomes service
                    // plus traffic only: 100.0 + 20.0 reads ¥120.0. Item selections remain in
                    // array, so switching back on with hasConsumables true rebuilds the sum from
                    // them.
                    consumableFee = 0.0;
                    totalFee = serviceFee + trafficFee + consumableFee;
                    consume_price_all.setText("¥" + (consumableFee));
                    all_amount.setText("¥" + (totalFee));

                }

            }
        });

        // One listener handles all row buttons, telling them apart by the clicked view's id.
        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {

                if (view.getId() == R.id.select) {
                    array.remove(position);
                    adapter.setList(array);

                }

                // Only selected items can change quantity, and the count stops at 1, so the minus
                // button never takes a row to zero.
                if (view.getId() == R.id.reduce) {
                    if (!array.get(position).isSelected()) {
                        return;
                    }
                    if (array.get(position).getConsNumber() <= 1) {
                        return;
                    }

                    array.get(position).setConsNumber(array.get(position).getConsNumber() - 1);
                    adapter.setList(array);

                    // The subtotal is rebuilt from scratch rather than adjusted by one unit. With
                    // 12.5×2 and 3.0×1 selected, consumableFee is 28.0; with serviceFee 100.0 and
                    // trafficFee 20.0, the total reads ¥148.0.
                    consumableFee = 0.0;
                    for (ConsumeBean bean : array) {
                        if (bean.isSelected())
                            consumableFee += bean.getPrice() * bean.getConsNumber();
                    }

                    consume_price_all.setText("¥" + consumableFee);
                    totalFee = serviceFee + trafficFee + consumableFee;
                    all_amount.setText("¥" + totalFee);

                }
                // The plus button has no upper limit and, like minus, ignores unselected items.
                if (view.getId() == R.id.add) {
                    if (!array.get(position).isSelected()) {
                        return;
                    }
                    array.get(position).setConsNumber(array.get(position).getConsNumber() + 1);
                    adapter.setList(array);


                    consumableFee = 0.0;
                    for (ConsumeBean bean : array) {
                        if (bean.isSelected())
                            consumableFee += bean.getPrice() * bean.getConsNumber();
                    }
                    consume_price_all.setText("¥" + consumableFee);
                    totalFee = serviceFee + trafficFee + consumableFee;
                    all_amount.setText("¥" + totalFee);

                }

                // Deselected items leave the sum but stay in the list with their quantity kept, so
                // selecting them again restores their share.
                if (view.getId() == R.id.consume_select) {

                    if (array.get(position).isSelected()) {
                        array.get(position).setSelected(false);
                    } else {
                        array.get(position).setSelected(true);
                    }
                    adapter.setList(array);

                    consumableFee = 0.0;
                    for (ConsumeBean bean : array) {
                        if (bean.isSelected())
                            consumableFee += bean.getPrice() * bean.getConsNumber();
                    }
                    consume_price_all.setText("¥" + consumableFee);
                    totalFee = serviceFee + trafficFee + consumableFee;
                    all_amount.setText("¥" + totalFee);


                }

            }
        });
    }

    /**
     * Dispatches the date, time and send clicks; select_all is registered here but falls through
     * with no matching branch.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.service_date) {
            showDateDialog();
        } else if (id == R.id.service_time) {
            showTimeDialog();
        } else if (id == R.id.send_expense) {
            // Only selected items are sent, and only while the switch is on; otherwise an empty
            // list and a flag of 0 are sent. Date and time are read from the displayed text, which
            // the dialogs and reloadExpense set.
            ArrayList<ConsumeBean> beans = new ArrayList<>();
            for(ConsumeBean bean:array){
                if(bean.isSelected()){
                    beans.add(bean);
                }
            }
            presenter.sendExpense(service_date.getText().toString(),service_time.getText().toString(),basicFee,laborFee,serviceFee,patientId,visitAge,visitSex,patientHeadUrl,serviceName,patAccount,openIdSmall,consumableFee,visitName,visitId,totalFee,inquiryId,trafficFee,serviceId,docAccount,switch1.isChecked()?beans:new ArrayList<>(),switch1.isChecked()?1:0);
        }
    }


    /**
     * Renders ConsumeBean rows. After each setList, mList is the activity's current array, so
     * quantities and selection changed there appear on the next redraw.
     */
    public class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<ConsumeBean> mList;
        private Context mContext;
        private OnItemClick onItemClickListener;

        public MyListAdapter(Context context, ArrayList<ConsumeBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        /**
         * Each holder captures the listener that is current at creation time, which is why
         * setOnItemClickListener runs before data arrives.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_consume_expense, parent, false);
            return new MyViewHolder(itemView, onItemClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                MyViewHolder holder1 = (MyViewHolder) holder;
                ConsumeBean bean = mList.get(position);
                initView(holder1, bean);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Shows the name with its standard in parentheses, the quantity and the price, and picks
         * the selected or default icon. A null bean leaves the recycled row showing its previous
         * content.
         */
        private void initView(MyViewHolder holder, ConsumeBean bean) {

            if (bean == null) {
                return;
            }

            holder.consume_name.setText(bean.getConsumableName() + "(" + bean.getStandard() + ")");
            holder.consume_num.setText(bean.getConsNumber() + "");
            holder.consume_price.setText("¥" + bean.getPrice());
            if (bean.isSelected()) {
                holder.consume_select.setImageDrawable(getResources().getDrawable(R.drawable.set_inquiry_icon_selected));
            } else {
                holder.consume_select.setImageDrawable(getResources().getDrawable(R.drawable.set_inquiry_icon_default));
            }

        }

        /**
         * Swaps in the list and redraws every row, because quantity and selection edits do not
         * track which rows changed.
         */
        public void setList(ArrayList<ConsumeBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }


    /**
     * Sends clicks on the whole row, the select icon and the minus and plus buttons to one
     * OnItemClick, together with the row's layout position.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        public TextView consume_name;
        public ImageView consume_select;
        public TextView consume_price;
        public TextView consume_num;
        public TextView num_reduce;
        public TextView num_add;

        public MyViewHolder(View view, OnItemClick onItemClick) {
            super(view);
            this.onItemClick = onItemClick;
            view.setOnClickListener(this);
            consume_price = view.findViewById(R.id.consume_price);
            consume_num = view.findViewById(R.id.consume_num);
            consume_name = view.findViewById(R.id.consume_name);
            consume_select = view.findViewById(R.id.consume_select);
            num_reduce = view.findViewById(R.id.reduce);
            num_add = view.findViewById(R.id.add);

            consume_select.setOnClickListener(this);
            num_reduce.setOnClickListener(this);
            num_add.setOnClickListener(this);

        }

        /**
         * Without a listener, the click is ignored.
         */
        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Callback receiving the clicked child view and its row position, so one handler serves every
     * button in a row.
     */
    public interface OnItemClick {

        void onItemClick(View view, int position);
    }

    private DatePickDialog dialog;

    /**
     * A new dialog is built on each click. Only the confirm callback matters: the picked day is
     * formatted as yyyy-MM-dd into both serviceDate and the visible date text.
     */
    private void showDateDialog() {
        dialog = new DatePickDialog(this);
        dialog.setYearLimt(2);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date date) {
            }
        });
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String d = sdf.format(date);
                serviceDate = d;
                service_date.setText(d);
            }
        });

        dialog.show();
    }

    private NimDatePickDialogForSetCommonTime timeDialog;

    /**
     * Picks a start and end hour:minute pair. When the current serviceTime parses, that range is
     * preselected before the dialog is shown.
     */
    private void showTimeDialog() {
        timeDialog = new NimDatePickDialogForSetCommonTime(this);
        timeDialog.setYearLimt(2);
        timeDialog.setTitle("选择时间");
        timeDialog.setType(DateType.TYPE_HM);
        timeDialog.setMessageFormat("HH:mm");

        try {
            // serviceTime is set by reloadExpense in "HH:mm-HH:mm" form, e.g. "08:30-10:00" splits
            // into "08:30" (chars 0–4) and "10:00" (from char 6). Before it loads, or when it is
            // shorter, the dialog opens without a preselected range.
            Date date = new SimpleDateFormat("HH:mm").parse(serviceTime.substring(0, 5));
            Date date2 = new SimpleDateFormat("HH:mm").parse(serviceTime.substring(6));
            timeDialog.setStartDate(date, date2);
        } catch (ParseException | NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        timeDialog.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date date) {
            }
        });
        timeDialog.setOnSureLisener(new NimDatePickDialogForSetCommonTime.OnSureLisener() {
            @Override
            public void onSure(String startTime, String endTime) {
                // A start later than the end is rejected with a toast, and the old range is kept.
                // If either string fails to parse, such as an empty one, the exception is printed
                // and the emptiness check below reports it.
                try {
                    Date start = new SimpleDateFormat("HH:mm").parse(startTime);
                    Date end = new SimpleDateFormat("HH:mm").parse(endTime);
                    if (start.after(end)) {
                        showToast("开始时间不能大于结束时间");
                        return;
                    } else if (end.before(start)) {
                        showToast("结束时间不能小于开始时间");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Picking 09:00 and 11:30 stores and shows "09:00-11:30". Choosing exactly the
                // stored range only shows the no-change toast.
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    showToast("请选择时间段");
                } else if ((startTime + "-" + endTime).equals(serviceTime)) {
                    showToast("未作任何修改");
                } else {
                    serviceTime = (startTime + "-" + endTime);
                    service_time.setText(serviceTime);
                }
            }
        });


        timeDialog.show();
    }


    /**
     * Used both for local validation messages and for presenter requests through the interface.
     */
    @Override
    public void showToast(String str) {
        ToastHelper.showToastLong(this, str);
    }


    @Override
    public void showDialog() {

    }

    /**
     * Dismisses myDialog only when it is non-null.
     */
    @Override
    public void dismissDialog() {
        if (null != myDialog) {
            myDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Acts only on request code SELECT returning RESULT_OK, reading the "consume" extra as a
     * ConsumeBean.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT && resultCode == RESULT_OK) {
            Bundle dataBundle = data.getExtras();
            ConsumeBean bean = (ConsumeBean) dataBundle.getSerializable("consume");
        }
    }


    /**
     * Takes a freshly fetched consumables list. An empty list shows the placeholder and hides the
     * header, and the list replaces array. Every item starts selected, and each price times
     * quantity is added onto the current consumableFee before the total is rebuilt from service,
     * traffic and that subtotal.
     */
    @Override
    public void reloadConsumeList(ArrayList<ConsumeBean> list) {

        if (list.size() <= 0) {
            noLayout2.setVisibility(View.VISIBLE);
            consume_title.setVisibility(View.GONE);

        } else {

            noLayout2.setVisibility(View.GONE);
            consume_title.setVisibility(View.VISIBLE);
        }

        this.array = list;
        for (ConsumeBean bean : list) {
            bean.setSelected(true);
            consumableFee += bean.getPrice() * bean.getConsNumber();
        }
        adapter.setList(array);

        totalFee = serviceFee + trafficFee + consumableFee;
        consume_price_all.setText("¥" + consumableFee);
        all_amount.setText("¥" + totalFee);
    }

    /**
     * Copies the loaded order into the fields that sendExpense later passes back, then fills the
     * header views, the consumables list and the switch.
     */
    @Override
    public void reloadExpense(ExpenseBean bean) {
        basicFee=bean.getBasicFee();
        laborFee= bean.getLaborFee();
        serviceFee= bean.getServiceFee();
       patientId= bean.getPatientId();
       visitAge= bean.getVisitAge();
       visitSex= bean.getVisitSex();
       patientHeadUrl= bean.getPatientHeadUrl();
       serviceName= bean.getServiceName();
       patAccount= bean.getPatAccount();
       openIdSmall= bean.getOpenIdSmall();
        consumableFee= bean.getConsumableFee();
       visitName= bean.getVisitName();
         visitId= bean.getVisitId();
       totalFee= bean.getTotalFee();
      inquiryId= bean.getId();
       trafficFee= bean.getTrafficFee();
       serviceId= bean.getServiceId();
      // The doctor account comes from the VisitInfomation singleton, not from the bean.
      docAccount= VisitInfomation.getInstance().getAccountID();

        // The image is a square scaled from a 720-pixel-wide design. On a 1080 px screen,
        // 1080*158/720 gives 237 px, with integer division dropping any fraction, and it is
        // center-cropped.
        int size= ((screenWidth * 158)/720);
        Glide.with(this).load(bean.getServiceUrl()).apply(new RequestOptions().override(size,size).centerCrop()).into(expense_image);
        service_name.setText(bean.getServiceName());
        serviceDate = bean.getServiceDate();
        serviceTime = bean.getServiceTime();
        service_date.setText(bean.getServiceDate());
        service_time.setText(bean.getServiceTime());
        service_amount.setText("¥" + bean.getServiceFee());
        nurse_name_title.setText(bean.getNurseName() + " " + bean.getAcademicTitleName());
        tans_amount.setText("¥" + bean.getTrafficFee());
        consume_price_all.setText("¥" + bean.getConsumableFee());

        // The bean's own list replaces array, and every item starts selected. The subtotal and
        // total shown are the bean's values until the switch or a row action recomputes them.
        array = bean.getConsList();
        for (ConsumeBean bean1 : array) {
            bean1.setSelected(true);

        }
        adapter.setList(array);
        all_amount.setText("¥" + bean.getTotalFee());
        // Order matters here: hasConsumables and array are set before setChecked, so the switch
        // listener takes the local branch and sums the list just loaded. setChecked only fires the
        // listener when the state actually changes, so turning it off from the initial off state
        // triggers nothing. Only "1" counts as a consumables order, and a null isCons throws.
        if (bean.getIsCons().equals("1")) {
            hasConsumables=true;
            switch1.setChecked(true);
        } else {
            hasConsumables=false;
            switch1.setChecked(false);
        }

        // Hides any progress dialog once the order has been shown.
        dismissDialog();

    }


    /**
     * Used by onRestart and available to the presenter through the interface.
     */
    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        // The caller treats every exit through here as success.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens a one-to-one chat with patAccount, which stays null until reloadExpense has run.
     */
    @Override
    public void gotoChat() {
        NimUIKit.startP2PSession(this, patAccount);

    }

}
