/*
 * Wraps a Config behind the ReadableConfig interface, sending each query through getConfig to the
 * instance given at construction. A nested builder collects options in a mutable container and
 * wraps them in a new DelegatingConfig on build. fromConfig fills that builder through the source
 * config's forEachOption visitor.
 */
package app.camera4;

import cameracore.ConfigProvider;

import cameraimpl.Config;
import cameraimpl.MutableOptionsContainer;
import cameraimpl.OptionsContainer;
import cameraimpl.OptionsContainerImpl;
import cameraimpl.ReadableConfig;

import java.util.Set;

// Config that forwards every query to the wrapped config
public class DelegatingConfig implements ReadableConfig {

    public final Config config;

    public DelegatingConfig(final Config config) {
        this.config = config;
    }

    @Override
    public final Config.OptionPriority getOptionPriority(final Config.Option option) {
        // getConfig is final, so subclasses cannot redirect any of these forwarding calls.
        return this.getConfig().getOptionPriority(option);
    }

    @Override
    public final Config getConfig() {
        return this.config;
    }

    @Override
    public final Object retrieveOption(final Config.Option option, Object value) {
        // This form passes the caller's fallback value through to the wrapped config unchanged.
        return this.getConfig().retrieveOption(option, value);
    }

    @Override
    public final Set listOptions() {
        return this.getConfig().listOptions();
    }

    @Override
    public final Object retrieveOption(final Config.Option option) {
        return this.getConfig().retrieveOption(option);
    }

    @Override
    public final boolean containsOption(final Config.Option option) {
        return this.getConfig().containsOption(option);
    }

    @Override
    public final Object retrieveOptionWithPriority(final Config.Option option, final Config.OptionPriority priority) {
        return this.getConfig().retrieveOptionWithPriority(option, priority);
    }

    @Override
    public final Set getPriorities(final Config.Option option) {
        return this.getConfig().getPriorities(option);
    }

    @Override
    public final void forEachOption(final Config.OptionConsumer consumer) {
        this.getConfig().forEachOption(consumer);
    }

    public static final class OptionsBuilder implements ConfigProvider<DelegatingConfig> {

        /**
         * One container per builder; getConfig exposes this same object, so options written
         * through it become part of the next build.
         */
        public final MutableOptionsContainer mutableConfig = MutableOptionsContainer.create();

        // copies every option of the given config into a new builder
        public static OptionsBuilder fromConfig(final Config bc) {
            final OptionsBuilder builder = new OptionsBuilder();
            // The consumer is EventDispatcher's option-consumer part (EventDispatcherInternals) with
            // instruction 0, given the new builder and the source config.
            bc.forEachOption(new EventDispatcherInternals(builder, bc, 0));
            return builder;
        }

        @Override
        public final OptionsContainer getConfig() {
            return mutableConfig;
        }

        public final DelegatingConfig build() {
            // Each call converts the container with OptionsContainerImpl.from and returns a new
            // wrapper.
            return new DelegatingConfig(OptionsContainerImpl.from(mutableConfig));
        }
    }
}
