/*
 * Injection factory for VoiceDownloader, kept as one lazily created instance in a nested holder
 * class that the JVM initializes on the first getInstance call; get() and create() still return a
 * new VoiceDownloader every time.
 */
package app.tts;

public final class VoiceDownloaderFactory implements dagger.internal.Factory<VoiceDownloader> {
    // Nested Class
    private static final class Holder {
        private static final VoiceDownloaderFactory INSTANCE = new VoiceDownloaderFactory();
    }

    // Public Functions
    public static VoiceDownloaderFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static VoiceDownloader create() {
        return new VoiceDownloader();
    }

    @Override
    public VoiceDownloader get() {
        return create();
    }
}
