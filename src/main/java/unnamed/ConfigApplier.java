/*
 * Fills a session configuration builder for a camera use case. It first copies surfaces, capture
 * and device-state callbacks, capture options and template type from the use case's current
 * effective configuration when one exists. A ConfigResolver built from the use case then overrides
 * the template type, executor, scheduler and callbacks, and each resolve call receives a default
 * to fall back on. Image capture use cases also get resolution settings.
 */
package unnamed;

import android.util.Size;

public final class ConfigApplier implements SessionConfig.SessionConfigProvider {

    /**
     * Holds no per-call state, so one shared instance serves every caller.
     */
    public static final ConfigApplier INSTANCE = new ConfigApplier();

    @Override
    public void configure(Size size, UseCase useCase,
        SessionConfig.Builder sessionConfigBuilder) {
        SessionConfig currentEffectiveConfig = useCase.getCurrentSessionConfig(null);
        CaptureOptions captureOptions = CaptureOptionsBundle.empty();
        // Without a current configuration, the template type of a fresh builder is the starting
        // value, and the capture options stay empty.
        int templateType = SessionConfig.newBuilder().getTemplateType();
        if (currentEffectiveConfig != null) {
            templateType = currentEffectiveConfig.getTemplateType();
            sessionConfigBuilder.addSurfaces(currentEffectiveConfig.getSurfaces());
            sessionConfigBuilder.addCameraCaptureCallbacks(
                currentEffectiveConfig.getCameraCaptureCallbacks());
            sessionConfigBuilder.addDeviceStateCallbacks(
                currentEffectiveConfig.getDeviceStateCallbacks());
            captureOptions = currentEffectiveConfig.getCaptureOptions();
        }
        sessionConfigBuilder.setCaptureOptions(captureOptions);
        if (useCase instanceof ImageCaptureUseCase) {
            PreviewUtil.configureResolution(size, sessionConfigBuilder);
        }
        ConfigResolver conf = new ConfigResolver(useCase);
        templateType = conf.resolveTemplateType(templateType);
        sessionConfigBuilder.setTemplateType(templateType);
        sessionConfigBuilder.setExecutor(conf.resolveExecutor(ExecutorHolder.getExecutor()));
        sessionConfigBuilder.setScheduler(conf.resolveScheduler(ExecutorHolder2.getExecutor()));
        // The resolved callbacks are wrapped as unmodifiable before being handed to the builder.
        sessionConfigBuilder.setCallbacks(ConfigCollections.unmodifiable(
            conf.resolveCallbacks(ConfigCallbacks.getCallbacks())));
        sessionConfigBuilder.setFlags(useCase.getSessionType());
        sessionConfigBuilder.setCameraConfig(useCase.getCameraConfig());
        MutableConfig config = MutableConfig.create();
        // The resolved capture configuration and priority go into one option set, which is added
        // before the resolver's own implementation options.
        config.insertOption(ConfigResolver.OPTION_CAPTURE_CONFIG, conf.resolveCaptureOptions(null));
        config.insertOption(ConfigResolver.OPTION_PRIORITY, conf.resolvePriority(-1L));
        sessionConfigBuilder.addImplementationOptions(config);
        sessionConfigBuilder.addImplementationOptions(conf.getImplementationOptions());
    }
}
