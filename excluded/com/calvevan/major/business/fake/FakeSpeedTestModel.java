/*
 * Bridges a speed tester's callbacks into LiveData for observers. Progress and completion byte
 * counts become a SpeedResult of value and unit parts plus a float speed, and a text result
 * becomes a formatted message. A pair of -1 counts marks the end instead. Values are posted with
 * postValue, so callbacks may come from any thread. The tester and the finish listener are
 * assigned from outside.
 */
package com.calvevan.major.business.fake;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.blizzard.tool.base.viewmodel.AbstractViewModel;
import com.calvevan.major.base.utils.CommonApp;

import unnamed.ByteConverter;
import unnamed.OnFinishListener;
import unnamed.SpeedFormatter;
import unnamed.SpeedResult;
import unnamed.SpeedTester;
import unnamed.StringDecoder;

public class FakeSpeedTestModel extends AbstractViewModel implements SpeedTester.ResultCallback, SpeedTester.ProgressCallback {
    public final MutableLiveData<String> messageLiveData = new MutableLiveData();
    public final MutableLiveData<SpeedResult> resultLiveData = new MutableLiveData();
    public final MutableLiveData<Float> speedLiveData = new MutableLiveData();
    public final MutableLiveData<Boolean> finishedLiveData = new MutableLiveData();

    public SpeedTester speedTester;
    public OnFinishListener onFinishListener;

    @Override
    public void onCleared() {
        // Stops a running test before the model goes away, so no more results are posted.
        stopSpeedTest();
        super.onCleared();
    }

    public final void updateResult(Long up, Long down) {
        // Both counts at -1 act as an end marker: only finishedLiveData is posted and no result is
        // built.
        if (up == -1 && down == -1) {
            finishedLiveData.postValue(true);
        } else {
            String[] upStr = ByteConverter.toParts(up);
            String[] downStr = ByteConverter.toParts(down);
            // Element 0 of each array fills the value slot and element 1 the unit slot, download
            // first.
            resultLiveData.postValue(new SpeedResult(downStr[0], downStr[1], upStr[0], upStr[1]));

            // Divides by 1024 and then by 128, that is by 131072; for example, up = 262144 gives
            // 2.0.
            double mbps = up / 1024.0 / 128.0;
            speedLiveData.postValue((float) mbps);
        }
    }


    public void stopSpeedTest() {
        if (speedTester != null) {
            speedTester.stop();
        }
    }


    @Override
    public void onResult(String result) {
            if (result == null) {
                Toast.makeText(CommonApp.getInstance().getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                messageLiveData.postValue(StringDecoder.decode(""));
            } else {
                // The result is parsed as a double first, so a non-numeric string throws
                // NumberFormatException here.
                String speedText = SpeedFormatter.format(Double.parseDouble(result), 0);
                messageLiveData.postValue(speedText);
            }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long currDown, long currUp) {
        // The tester passes download first, while updateResult takes upload first, hence the
        // swapped order.
        updateResult(currUp, currDown);
    }

    @Override
    public void onComplete(long totalDown, long totalUp) {
        updateResult(totalUp, totalDown);
        // setOnFinishListener must have been called before completion, since the listener is used
        // without a check.
        onFinishListener.onFinish();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
}
