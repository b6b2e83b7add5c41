package scheduler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates the scheduler/threading behaviour of an operator or method.
 * <p>
 * The supported scheduler types are
 * <ul>
 *     <li>{@link #NONE_SCHEDULER} - the operator doesn't use any Scheduler.</li>
 *     <li>{@link #CUSTOM_SCHEDULER} - a custom Scheduler.</li>
 *     <li>{@link #COMPUTATION_SCHEDULER} - the computation Scheduler.</li>
 *     <li>{@link #IO_SCHEDULER} - the io Scheduler.</li>
 *     <li>{@link #NEW_THREAD_SCHEDULER} - the newThread Scheduler.</li>
 *     <li>{@link #SINGLE_SCHEDULER} - the single Scheduler.</li>
 *     <li>{@link #TRAMPOLINE_SCHEDULER} - the trampoline Scheduler.</li>
 * </ul>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE})
public @interface SchedulerSupport {
    /**
     * Indicates that the operator or class doesn't use any scheduler.
     */
    String NONE_SCHEDULER = "none";

    /**
     * Indicates that the operator uses a custom {@code Scheduler}.
     */
    String CUSTOM_SCHEDULER = "custom";

    /**
     * Indicates that the operator or class uses the standard {@code Schedulers.computation} scheduler.
     */
    String COMPUTATION_SCHEDULER = "io.reactivex:computation";
    /**
     * Indicates that the operator or class uses the standard {@code Schedulers.io} scheduler.
     */
    String IO_SCHEDULER = "io.reactivex:io";

    /**
     * Indicates that the operator or class uses the standard {@code Schedulers.newThread} scheduler.
     */
    String NEW_THREAD_SCHEDULER = "io.reactivex:new-thread";

    /**
     * Indicates that the operator or class uses the standard {@code Schedulers.trampoline} scheduler.
     */
    String TRAMPOLINE_SCHEDULER = "io.reactivex:trampoline";

    /**
     * Indicates that the operator or class uses the standard {@code Schedulers.single} scheduler.
     */
    String SINGLE_SCHEDULER = "io.reactivex:single";

    /**
     * Indicates the behaviour of the operator if it uses or supports a scheduler.
     */
    String value();
}
