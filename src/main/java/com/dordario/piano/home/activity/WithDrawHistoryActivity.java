/*
 * Shows the user's withdrawal records in a pull-to-refresh list that can also load more, and lets
 * the user save a bundled image to the gallery. Both the pull gesture and the load-more footer
 * call refresh, which may clear the shared dataList. When no user is logged in, or the user data
 * is null, refresh ends the load-more state. HistoryDetailAdapter reads dataList by position to
 * show each record's id, time, amount and status.
 */
package com.dordario.piano.home.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.WithDrawHistory;
import com.dordario.piano.ui.CommonLoadMoreView;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;
import com.perfectgames.mysdk.Util;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class WithDrawHistoryActivity extends BaseActivity {
    /**
     * Shared list: refresh empties it and the adapter reads rows from it by index, so both must
     * use this same instance.
     */
    ArrayList<WithDrawHistory> dataList = new ArrayList<>();
    int limit = 100;
    private SwipeRefreshLayout swipe;
    private SwipeRecyclerView recyclerView;
    private HistoryDetailAdapter historyAdapter;
    View withdraw_info;
    @Override
    protected int getLayout() {return R.layout.activity_withdraw_history;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.recycler);
        withdraw_info = findViewById(R.id.withdraw_info);
        // Decodes the wx drawable into a bitmap and hands it to MyUtil to save in the device
        // gallery.
        findViewById(R.id.img_save).setOnClickListener(v -> MyUtil.saveImageToGallery(WithDrawHistoryActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.wx)));
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        swipe = (SwipeRefreshLayout) findViewById(R.id.refresh_swipe);
        swipe.setRefreshing(false);


        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);

        // A pull gesture reloads from scratch, so existing rows are cleared first.
        swipe.setOnRefreshListener(() -> refresh(true));

        // Load-more passes false, so rows already in the list are kept.
        recyclerView.setLoadMoreListener(() -> {
            refresh(false);
        });
        historyAdapter = new HistoryDetailAdapter(this);
        recyclerView.setAdapter(historyAdapter);
        // The footer view attaches itself to the recycler through use(), which shows the loading
        // and end states.
        CommonLoadMoreView loadMoreView = new CommonLoadMoreView(this);
        loadMoreView.use(recyclerView);
        // The first load clears the list, the same as a pull refresh.
        refresh(true);
    }

    /**
     * isClear chooses between a fresh reload and appending a page. Without a logged-in user, or
     * with null user data, nothing is fetched.
     */
    private void refresh(boolean isClear) {
        if(isClear) {
            dataList.clear();
        }
        if (!State.getInstance().isLogin||State.getInstance().currUserData==null) {
            // SwipeRecyclerView's loadMoreFinish takes (dataEmpty, hasMore). With nothing fetched,
            // an empty list reports the empty state, and hasMore false stops further load-more
            // calls.
            recyclerView.loadMoreFinish(dataList.size() == 0, false);
            return;
        }
    }

    public class HistoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater mInflater;
        Context context;

        public HistoryDetailAdapter(Context context) {
            this.context=context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.withdraw_history_item, parent, false);

            return new AdapterViewHolder(view);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AdapterViewHolder) {
                AdapterViewHolder vh = (AdapterViewHolder) holder;
                vh.sid.setText(dataList.get(position).getSid());

                // createdAt is an ISO string that TimeUtil turns into a Date. It is then shown as
                // year-month-day hour:minute:second.
                vh.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(TimeUtil.isoStringToDate(dataList.get(position).getCreatedAt())));

                // The listener captures the bind-time position and copies that row's sid to the
                // clipboard before showing the confirmation toast.
                vh.iv_copy.setOnClickListener((v) -> {
                    MyUtil.copy(dataList.get(position).getSid());
                    Util.showGreenToast("单号复制成功,请发送给客服");
                });

                // The amount is stored in hundredths and multiplied by 1.f so the division is done
                // in float. For example, 1050 becomes 10.50 and is shown as "10.50元".
                vh.amount.setText(String.format("%.2f元",(dataList.get(position).getAmount()*1.f/100)));
                setTextStatus(vh.status,dataList.get(position).getStatus());
            }
        }
        /**
         * Status codes 2, 3 and 4 each get their own colour (red, yellow, green) and label. Every
         * other value, including 0, 1 and unknown codes, falls through to gray and the default
         * label.
         */
        private void setTextStatus(TextView textView,int status){
            if(status==2){
                textView.setTextColor(getResources().getColor(R.color.red_light));
                textView.setText("审核不通过");
            } else if(status==3){
                textView.setTextColor(getResources().getColor(R.color.yellow_light));
                textView.setText("支付中");
            } else if(status==4){
                textView.setTextColor(getResources().getColor(R.color.green_light));
                textView.setText("支付完成");
            } else {
                textView.setTextColor(getResources().getColor(R.color.gray_666));
                textView.setText("审核中");
            }
        }
        @Override
        public int getItemCount() {
            return dataList.size();
        }


        /**
         * Looks up the withdraw_history_item child views once per holder, so binding does not
         * search the layout again.
         */
        class AdapterViewHolder extends RecyclerView.ViewHolder {
            TextView sid, time, amount, status;
            ImageView iv_copy;

            public AdapterViewHolder(View itemView) {
                super(itemView);
                sid = (TextView) itemView.findViewById(R.id.sid);
                iv_copy = (ImageView) itemView.findViewById(R.id.iv_copy);
                time = (TextView) itemView.findViewById(R.id.time);
                amount = (TextView) itemView.findViewById(R.id.amount);
                status = (TextView) itemView.findViewById(R.id.status);
            }
        }
    }
}
