/*
 * Runs a set of device checks in the background and shows their results in a list, with a rotating
 * indicator while the checks run. onCreate only wires the views and gives the adapter the shared
 * items list. Nothing starts until the recheck button is tapped. startDetection then clears items
 * and schedules the entry animation. It streams DetectionItem values from DetectionTasks:
 * result items fill the list, and progress items only update the description line. On completion,
 * updateResultText sets the summary title and fades the background, and finishDetection stops the
 * spinner. The checking flag keeps runs from overlapping.
 */
package net.belmelor.kfwknight.ui.detection;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coding.base.ui.BaseActivity;
import com.hjq.shape.view.ShapeTextView;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.CoroutineLRZContext;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.detection.DetectionAdapter;
import net.belmelor.kfwknight.detection.DetectionItem;
import net.belmelor.kfwknight.detection.DetectionTasks;

public class DetectionActivity extends BaseActivity {

    private static final String TAG = "detection_test";

    View backgroundView;
    private MotionLayout rootContainer;
    ImageView borderImage;
    ImageView borderImage2;
    ImageView topImage;
    TextView topText;
    TextView descText;
    TextView dotText;
    RecyclerView recyclerView;
    ShapeTextView recheckButton;

    /**
     * The adapter is handed the same items list in initView and refreshed through setList after each
     * change, so items must stay the same list object and never be replaced.
     */
    DetectionAdapter adapter;

    /**
     * Shared by the adapter, the click handler and the detection observer. It is cleared at the
     * start of every run and holds only result items, never progress items.
     */
    List<DetectionItem> items = new ArrayList<>();

    /**
     * Keeps the latest rotation animator so finishDetection can cancel it.
     */
    ValueAnimator rotationAnimator;

    /**
     * Stops a second run from starting while one is in progress. It is set in onSubscribe and
     * cleared in onComplete or onError.
     */
    private boolean checking = false;

    private Disposable detectionDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (detectionDisposable != null) {
            detectionDisposable.dispose();
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        backgroundView = findViewById(R.id.view_background);
        rootContainer = findViewById(R.id.root_container);
        borderImage = findViewById(R.id.img_detection_border);
        borderImage2 = findViewById(R.id.img_detection_border2);
        topImage = findViewById(R.id.img_detection_top);
        topText = findViewById(R.id.tv_top_text);
        descText = findViewById(R.id.tv_detect_desc);
        dotText = findViewById(R.id.tv_detect_dot);
        recyclerView = findViewById(R.id.recycler_view);
        recheckButton = findViewById(R.id.tv_recheck);
        findViewById(R.id.img_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.tv_recheck).setOnClickListener(this::onRecheckClicked);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetectionAdapter();
        adapter.setOnItemClickListener(this::onItemClicked);
        adapter.setNewInstance(items);
        recyclerView.setAdapter(adapter);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onRecheckClicked(View view) {
        startDetection();
    }

    /**
     * position comes from the adapter that holds items, so it indexes items directly.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        DetectionTasks.runAction(items.get(position), this);
    }

    /**
     * Runs 800 ms after a run starts. It moves the MotionLayout to its end state and recolours the
     * recheck button.
     */
    private void playEntryAnimation() {
        if (rootContainer != null) {
            rootContainer.transitionToEnd();
        }
        showRecheckAnimation();
    }

    private void playResetAnimation() {
        startRotation();
        if (rootContainer != null) {
            rootContainer.transitionToStart();
        }
    }

    /**
     * Two 500 ms animators run in parallel: the button fill fades from white to the theme colour,
     * and its text fades from black to white.
     */
    private void showRecheckAnimation() {
        recheckButton.setText("重新检测");
        ValueAnimator animator = ValueAnimator.ofArgb(ColorUtils.getColor(R.color.white), ColorUtils.getColor(R.color.common_theme_color));
        animator.setDuration(500);
        animator.addUpdateListener(this::onRecheckColorChanged);
        animator.start();
        ValueAnimator animator2 = ValueAnimator.ofArgb(ColorUtils.getColor(R.color.black), ColorUtils.getColor(R.color.white));
        animator2.setDuration(500);
        animator2.addUpdateListener(this::onRecheckTextColorChanged);
        animator2.start();
    }

    private void startRotation() {
        // One full turn from 0 to 360 every 3500 ms, repeated forever at constant speed until
        // finishDetection cancels it.
        rotationAnimator = ValueAnimator.ofFloat(0, 360);
        rotationAnimator.setDuration(3500);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(this::onRotationUpdate);
        rotationAnimator.start();
    }

    private void startDetection() {
        // Taps during a run are ignored.
        if (checking) {
            return;
        }
        // The entry animation is timed from the tap on the main dispatcher, not from when the
        // checks finish.
        CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN, this::playEntryAnimation, 800);

        if (items != null) {
            // Old results are dropped first, so the list shows only the current run.
            items.clear();
        }
        // The checks arrive as a stream of DetectionItem from DetectionTasks.createTasks. The
        // Observer below changes views, so its callbacks must run on the main thread.
        Observable.concat(DetectionTasks.createTasks(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DetectionItem>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Marks the run as busy, starts the spinner and sets the busy title before
                        // any item arrives.
                        detectionDisposable = d;
                        checking = true;
                        startRotation();
                        topText.setText("正在检测中");
                    }

                    @Override
                    public void onNext(@NonNull DetectionItem item) {
                        // A result item is added unless an equal item is already in the list, and
                        // the list is refreshed after every result.
                        if (item.isSuccess()) {
                            if (!items.contains(item)) {
                                items.add(item);
                            }
                            if (adapter != null) {
                                adapter.setList(items);
                            }
                        } else {
                            // progress item: only its message is shown
                            if (descText != null) {
                                descText.setText(item.checkingMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Clearing the flag lets the recheck button start a new run. A check that
                        // could not run shows the error state and the spinner stops.
                        if (rotationAnimator != null) {
                            rotationAnimator.cancel();
                        }
                        topText.setText("检测有异常");
                        descText.setText("检测未完成，请重新检测");
                        updateBackgroundColor(true);
                        checking = false;
                    }

                    @Override
                    public void onComplete() {
                        // Order: final refresh, then the summary text and background plus spinner
                        // stop, and the busy flag is cleared last.
                        if (adapter != null) {
                            adapter.setList(items);
                        }
                        finishDetection();
                        checking = false;
                    }
                });
    }

    private void finishDetection() {
        updateResultText();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }

    private void updateResultText() {
        // A single failed item is enough for the error state. An empty list falls through to the
        // normal state.
        for (DetectionItem item : items) {
            if (!item.passed) {
                topText.setText("检测有异常");
                descText.setText("请按照提示修改后重新检测");
                updateBackgroundColor(true);
                return;
            }
        }
        topText.setText("检测正常");
        descText.setText("所有检测结果正常");
        updateBackgroundColor(false);
    }


    private void updateBackgroundColor(boolean isError) {
        Drawable drawable = backgroundView.getBackground();
        // If the background is not a plain ColorDrawable, the fade starts from 0, which is fully
        // transparent.
        int startColor = 0;
        if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            startColor = colorDrawable.getColor();
        }
        // Fades over 500 ms to qf_orange on error, or to the theme colour otherwise.
        ValueAnimator animator = ValueAnimator.ofArgb(startColor, isError ? ColorUtils.getColor(R.color.qf_orange) : ColorUtils.getColor(R.color.common_theme_color));
        animator.setDuration(500);
        animator.addUpdateListener(this::onBackgroundColorChanged);
        animator.start();
    }

    private void onBackgroundColorChanged(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        backgroundView.setBackgroundColor(color);
    }

    private void onRecheckColorChanged(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        recheckButton.getShapeDrawableBuilder()
                .setSolidColor(color)
                .intoBackground();
    }

    private void onRotationUpdate(ValueAnimator animation) {
        float angle = (float) animation.getAnimatedValue();
        topImage.setRotation(angle);
        borderImage.setRotation(angle);
        // The second border turns the opposite way at the same speed.
        borderImage2.setRotation(-angle);
        // one more dot for every third of a turn
        int index = (int) (angle / 120);
        if (dotText != null) {
            String dot = "";
            if (index == 0) {
                dot = ".";
            } else if (index == 1) {
                dot = "..";
            } else if (index == 2) {
                dot = "...";
            } else {
                dot = "";
            }
            dotText.setText(dot);
        }
    }

    private void onRecheckTextColorChanged(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        recheckButton.setTextColor(color);
    }

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DetectionActivity.class);
        activity.startActivity(intent);
    }
}
