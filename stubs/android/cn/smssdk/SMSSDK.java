// Stand-in for Mob's SMSSDK: makes a random 4-digit code per phone, "sends" it to the log (tag SMSSDK) and checks it.
package cn.smssdk;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Codes are made and checked inside the app instead of by Mob's service, so they last only while
 * the process runs, never expire otherwise, and requests are not rate-limited.
 */
public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final int STATUS_PHONE_EMPTY = 456;
    private static final int STATUS_PHONE_FORMAT = 457;
    private static final int STATUS_CODE_EMPTY = 466;
    private static final int STATUS_CODE_WRONG = 468;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    /** The last code sent, keyed by country + "-" + phone. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SMSSDK");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(final String country, final String phone) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                int status = checkPhone(country, phone);
                if (status != 0) {
                    dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, failure(status));
                    return;
                }
                String code = String.format(Locale.US, "%04d", random.nextInt(10000));
                codes.put(country + "-" + phone, code);
                Log.i("SMSSDK", "SMS to +" + country + " " + phone + ": your verification code is " + code);
                dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
            }
        });
    }

    /**
     * A code that matches the last one sent to this phone passes once; it is used up then.
     */
    public static void submitVerificationCode(final String country, final String phone, final String code) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                int status = checkPhone(country, phone);
                if (status == 0 && TextUtils.isEmpty(code)) {
                    status = STATUS_CODE_EMPTY;
                }
                if (status == 0 && !codes.remove(country + "-" + phone, code)) {
                    status = STATUS_CODE_WRONG;
                }
                if (status != 0) {
                    dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, failure(status));
                } else {
                    dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
                }
            }
        });
    }

    private static int checkPhone(String country, String phone) {
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(phone)) {
            return STATUS_PHONE_EMPTY;
        }
        // Only country 86 gets a strict rule here (1 followed by ten digits); every other country
        // accepts any 5 to 15 digits, where Mob's service applies its own rule for each country.
        String pattern = "86".equals(country) ? "1\\d{10}" : "\\d{5,15}";
        return phone.matches(pattern) ? 0 : STATUS_PHONE_FORMAT;
    }

    private static Throwable failure(int status) {
        return new Throwable("{\"status\":" + status + "}");
    }

    private static void dispatch(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
