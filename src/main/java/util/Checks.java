package util;

import java.util.concurrent.Executor;

import app.model2.ApiError;
import app.model2.ErrorMessage;
import br.com.renvavex.bikevitoria.R;

/**
 * The app's shared checks: the null and equality checks the compiled Kotlin code calls (as
 * {@code kotlin.jvm.internal.Intrinsics} does), the fallback error every interactor starts from and
 * the vehicle icon for a vehicle type. It is also the module instance several parts of the object
 * graph ({@link app.di.component.AppComponent}) are guarded by.
 */
public class Checks {

    // ---- parameters and expressions that must not be null ----

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void requireParam(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(nullMessage(message));
        }
    }

    public static void checkValue(Object value) {
        checkNotNull(value);
    }

    public static String nullMessage(String message) {
        return message + " must not be null";
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkRange(int size, int offset, int length) {
        if (offset < 0 || length < 0 || offset > size || size - offset < length) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " length=" + length);
        }
    }

    // ---- lateinit properties read before being set ----

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    /** Drops the frames of this helper (the class named by className) from the top of the trace. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int first = 0;
        while (first < trace.length && className.equals(trace[first].getClassName())) {
            first++;
        }
        StackTraceElement[] kept = new StackTraceElement[trace.length - first];
        System.arraycopy(trace, first, kept, 0, kept.length);
        throwable.setStackTrace(kept);
        return throwable;
    }

    /** Runs each task at once on the calling thread. */
    public static Executor directExecutor() {
        return Runnable::run;
    }

    // ---- app helpers ----

    /**
     * The error an interactor reports when the request fails before the server answers: flagged
     * as an error, shown, with a generic text the caller may replace.
     */
    public static ErrorMessage createErrorMessage() {
        ApiError apiError = new ApiError();
        apiError.setUserTitle("Atenção");
        apiError.setUserMessage("Não foi possível concluir a operação. Tente novamente.");
        return new ErrorMessage(true, true, apiError);
    }

    public static ErrorMessage defaultError() {
        return createErrorMessage();
    }

    public static ErrorMessage defaultErrorMessage() {
        return createErrorMessage();
    }

    public static ErrorMessage newErrorMessage() {
        return createErrorMessage();
    }

    /** Icon of a vehicle type: M motorcycle, F truck, anything else a car. */
    public static int vehicleIcon(String type) {
        if ("M".equals(type)) {
            return R.drawable.ic_veiculo_moto;
        }
        if ("F".equals(type)) {
            return R.drawable.ic_truck_gray;
        }
        return R.drawable.ic_veiculo_carro;
    }

    public static int vehicleImageResource(String type) {
        return vehicleIcon(type);
    }

    public static int carIcon(String type) {
        return vehicleIcon(type);
    }

    public static int vehicleImage(String type) {
        return vehicleIcon(type);
    }

    public static int getVehicleIcon(String type) {
        return vehicleIcon(type);
    }

    /** The PIX presenter (ws66) of a component's PIX module. */
    public static app.pix.PixPresenter createPixPresenter(Checks pixModule) {
        java.util.Objects.requireNonNull(pixModule);
        return new app.pix.PixPresenterImpl(new app.pix.PixInteractorImpl());
    }

    /** Icon of a vehicle with an irregular ticket. */
    public static int carIconIrregular(String type) {
        return R.drawable.ic_veiculo_irregular;
    }
}
