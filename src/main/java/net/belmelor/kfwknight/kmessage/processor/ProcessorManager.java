/*
 * Entry point for push messages. process runs each message through a fixed chain:
 * KnightStateProcessor, then KnownOrderProcessor, then a CompositeMessageProcessor built from the
 * processors registered with addProcessor. The string constants are reason values for notifyResult
 * and message codes that processors compare with KMessage.code. A single shared instance holds the
 * registered list.
 */
package net.belmelor.kfwknight.kmessage.processor;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.KMessage;

public class ProcessorManager {
    /**
     * Reason values passed as the reason argument of notifyResult.
     */
    public static final String UNKNOWN_DETAIL = "unknownDetail";
    public static final String ORDER_EMPTY = "orderEmpty";
    public static final String ORDER_GRABBED = "orderGrabed";
    public static final String ORDER_CANCELED = "orderCanceled";
    public static final String LOGOUT = "logout";
    public static final String NOT_WORKING = "notWorking";
    public static final String USER_CLEARED = "userCleared";
    public static final String SETTING_SILENCE = "settingSilence";
    public static final String ERROR_RESPCD = "errorRespcd";
    public static final String EMPTY_DATA = "emptyData";
    public static final String SAME_ORDER = "sameOrder";
    /**
     * Message codes matched against KMessage.code in the processors' accepts methods;
     * KnownOrderProcessor queues a fixed subset of them.
     */
    public static final String CODE_MO_001 = "MO_001";
    public static final String CODE_MO_017 = "MO_017";
    public static final String CODE_MO_012 = "MO_012";
    public static final String CODE_MO_013 = "MO_013";
    public static final String CODE_MO_011 = "MO_011";
    public static final String CODE_MO_015 = "MO_015";
    public static final String CODE_MO_033 = "MO_033";
    public static final String CODE_MO_021 = "MO_021";
    public static final String CODE_MO_022 = "MO_022";
    public static final String CODE_MO_0012 = "MO_0012";
    public static final String CODE_ASSIGN_001 = "ASSIGN_001";
    public static final String CODE_TEST_001 = "TEST_001";
    public static final String CODE_SPIDER_001 = "SPIDER_001";
    public static final String CODE_MO_0020 = "MO_0020";
    public static final String CODE_DRD_001 = "DRD_001";
    public static final String CODE_DRD_002 = "DRD_002";
    public static final String TTS = "tts";
    public static final String OLD_MSG = "oldMsg";
    public static final String NO_INFO_PREFIX = "no_info_";
    public static final String RINGTONE = "ringtone";
    public static final String TOO_CLOSE = "tooClose";
    public static final String REPETITIVE = "repetitive";
    public static final String NO_RINGTONE = "noRingtone";
    public static final String UNKNOWN_CODE = "unknownCode";
    public static final String DEVICE_SILENT = "deviceSilent";
    private static ProcessorManager instance;

    /**
     * Null until the first addProcessor call.
     */
    private List<BaseProcessor> processors;

    private ProcessorManager() {
    }

    public static ProcessorManager getInstance() {
        if (instance == null) {
            synchronized (ProcessorManager.class) {
                if (instance == null) {
                    instance = new ProcessorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the list on first use and skips a processor already present by equals, so adding the
     * same instance twice registers it once.
     */
    public void addProcessor(BaseProcessor processor) {
        List<BaseProcessor> list = this.processors;
        if (list == null) {
            this.processors = new ArrayList();
            this.processors.add(processor);
        } else if (!list.contains(processor)) {
            this.processors.add(processor);
        }
    }

    /**
     * Does nothing before any processor has been added.
     */
    public void removeProcessor(BaseProcessor processor) {
        List<BaseProcessor> list = this.processors;
        if (list != null) {
            list.remove(processor);
        }
    }

    public void process(KMessage kMessage) {
        Logger.d("process push message : " + kMessage);
        // A null message is only logged and then dropped.
        if (kMessage == null) {
            return;
        }
        Logger.i("=====================================");
        Logger.i("== process push message id : " + kMessage.msg_id);
        Logger.i("=====================================");
        // A new chain is built for each message. It stops at KnightStateProcessor when the courier
        // is off work, and a known code stops at KnownOrderProcessor, which queues it. Anything
        // else reaches the composite, which receives the current processors field; that field is
        // null if addProcessor was never called.
        BaseProcessor.ProcessorChain.of(new KnightStateProcessor()).then(new KnownOrderProcessor()).then(new CompositeMessageProcessor(this.processors)).start(kMessage);
    }
}
