/*
 * Runs a sequence of device checks and lists their results, while four rotating images and a
 * cycling dot string animate. startDetection clears the shared items list and subscribes to the
 * checks from DetectionTasks in order on an IO thread, receiving each result on the main thread.
 * The screen switches to the detecting constraint layout when the subscription starts and to the
 * close layout when it completes. Tapping a row hands that row's item back to DetectionTasks, and
 * onDestroy cancels the animators and disposes the subscriptions.
 */
package net.belmelor.kfwknight.detection;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseActivity;

/**
 * 环境检测页面：运行各项检测并展示检测结果
 **/
public class DetectionActivity extends BaseActivity {


    private static final String TAG = "detection_test";
    private ConstraintLayout rootLayout;
    ImageView borderView;
    ImageView borderView2;

    ImageView coverView;
    ImageView topView;
    TextView descView;
    TextView dotView;
    RecyclerView recyclerView;

    private ConstraintSet detectLayoutSet;
    private ConstraintSet closeLayoutSet;
    DetectionAdapter adapter;
    /**
     * The same list goes to the adapter at startup, when a recheck clears it, and again on completion. Click positions index
     * into it, so it must match what the adapter shows.
     */
    List<DetectionItem> items =  new ArrayList<>();
    private final List<ObjectAnimator> animators = new ArrayList<>();
    /**
     * Collects each detection subscription so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();



    private void applyCloseLayout() {
        // beginDelayedTransition must run before applyTo so the framework records the old
        // positions and animates the constraint change instead of jumping.
        TransitionManager.beginDelayedTransition(rootLayout);
        closeLayoutSet.applyTo(rootLayout);
    }

    private void applyDetectLayout() {
        TransitionManager.beginDelayedTransition(rootLayout);
        detectLayoutSet.applyTo(rootLayout);
    }

    private void initViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.root_container);
        borderView = (ImageView) findViewById(R.id.img_detection_border);
        borderView2 = (ImageView) findViewById(R.id.img_detection_border2);
        coverView = (ImageView) findViewById(R.id.img_detection_cover);
        topView = (ImageView) findViewById(R.id.img_detection_top);
        descView = (TextView) findViewById(R.id.tv_detect_desc);
        dotView = (TextView) findViewById(R.id.tv_detect_dot);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_recheck).setOnClickListener(this::onRecheckClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetectionAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setList(items);
        recyclerView.setAdapter(adapter);


        detectLayoutSet = new ConstraintSet();
        closeLayoutSet = new ConstraintSet();
        // The detect set is cloned right after setContentView and before any applyCloseLayout, so
        // it captures the original constraints to return to on a recheck; the close set takes
        // another layout's constraints for views with matching ids.
        detectLayoutSet.clone(rootLayout);
        closeLayoutSet.clone(this, R.layout.activity_detection_close);

    }




    private void onBackClick(View view) {
        finish();
    }

    private void onRecheckClick(View view) {
        startDetection();
    }

    /**
     * position indexes items directly, which holds because the adapter was last given this same
     * list; runAction ignores items that passed.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DetectionItem detectionItem = items.get(position);
        DetectionTasks.runAction(detectionItem, DetectionActivity.this);

    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DetectionActivity.class);
        activity.startActivity(intent);
    }

    private void startDetection() {
        // Clearing and re-setting the list empties the rows before a recheck, so a previous run's
        // results are not mixed with the new ones.
        if (items != null) {
            items.clear();
        }
        if (adapter != null) {
            adapter.setList(items);
        }
        // concat subscribes to each check only after the previous one completes, so results arrive
        // in createTasks order. Callbacks are delivered on the main thread, where views may be
        // touched.
        Observable.concat(DetectionTasks.createTasks(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DetectionItem>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        applyDetectLayout();
                    }

                    @Override
                    public void onNext(@NonNull DetectionItem item) {
                        // Only successful items are collected. A failure only shows its
                        // checkingMessage, so a later failure's text replaces an earlier one.
                        if (item.isSuccess()) {
                            // DetectionItem does not override equals, so this compares references
                            // and drops an item only if the same object is emitted twice.
                            if (!items.contains(item)) {
                                items.add(item);
                            }
                        } else {
                            if (null != descView) {
                                descView.setText(item.checkingMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The adapter is refreshed with the collected items once every check has
                        // finished, and only then does the layout move to the close arrangement.
                        if (adapter != null) {
                            adapter.setList(items);
                        }
                        applyCloseLayout();
                    }
                });
    }

    private void startAnimations() {
        ObjectAnimator coverAnimator = ObjectAnimator.ofFloat(coverView, "rotation", 0f, 360f);
        coverAnimator.setDuration(3500);
        // Each turn lasts 3500 ms and repeats 1000 times after the first, about 58 minutes in all
        // unless onDestroy cancels it sooner.
        coverAnimator.setRepeatCount(1000);
        coverAnimator.setInterpolator(new LinearInterpolator());
        coverAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //每旋转 120 度切换一次省略号
                int i = (int) ((float) (animation.getAnimatedValue()) / 120);
                if (null != dotView) {
                    // The value runs from 0 to 360, so dividing by 120 gives 0, 1 or 2 for most of
                    // the turn. For example, 130 degrees gives 1 and shows two dots, while only
                    // the exact end value 360 gives 3 and clears the text.
                    dotView.setText(i == 0 ? "." : i == 1 ? ".." : i == 2 ? "..." : "");
                }
            }
        });
        coverAnimator.start();
        animators.add(coverAnimator);

        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topView, "rotation", 0f, 360f);
        topAnimator.setDuration(3500);
        topAnimator.setRepeatCount(1000);
        topAnimator.setInterpolator(new LinearInterpolator());
        topAnimator.start();
        animators.add(topAnimator);

        ObjectAnimator borderAnimator = ObjectAnimator.ofFloat(borderView, "rotation", 0f, 360f);
        borderAnimator.setDuration(3500);
        borderAnimator.setRepeatCount(1000);
        borderAnimator.setInterpolator(new LinearInterpolator());
        borderAnimator.start();
        animators.add(borderAnimator);

        // Turns from 0 to -360, the opposite direction to the other three images.
        ObjectAnimator borderAnimator2 = ObjectAnimator.ofFloat(borderView2, "rotation", 0f, -360f);
        borderAnimator2.setDuration(3500);
        borderAnimator2.setRepeatCount(1000);
        borderAnimator2.setInterpolator(new LinearInterpolator());
        borderAnimator2.start();
        animators.add(borderAnimator2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection);
        // initViews must run first because startAnimations and startDetection both use the views,
        // adapter and constraint sets it creates.
        initViews();
        startAnimations();
        startDetection();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the repeating animators so the update listener no longer writes to
        // dotView after the activity is gone.
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        disposables.clear();
        super.onDestroy();
    }
}
