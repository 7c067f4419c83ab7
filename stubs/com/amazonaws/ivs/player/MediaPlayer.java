// Stand-in for the IVS player SDK's MediaPlayer: reads an HLS playlist for its qualities and duration
// and plays it by the clock (no decoding), telling its listeners on the main thread.
package com.amazonaws.ivs.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaPlayer implements Player {
    private static final Quality NO_QUALITY = new Quality("", "", 0, 0f, 0, 0);
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final String sessionId = UUID.randomUUID().toString();
    private State state = State.IDLE;
    private Content content;
    private Quality quality = NO_QUALITY;
    private long basePosition;
    private long playingSince = -1;
    private boolean playWanted;
    private int loadCount;
    private boolean released;
    private boolean muted;
    private boolean looping;
    private float volume = 1f;
    private float playbackRate = 1f;
    private boolean autoQualityMode = true;
    private Quality autoMaxQuality;
    private boolean rebufferToLive;
    private boolean liveLowLatency;
    private LogLevel logLevel = LogLevel.ERROR;
    private String origin;
    private String userAgent;
    private Surface surface;

    public MediaPlayer(Context context) {}

    /** What a playlist said: where it is, its qualities, and its duration (-1 when live). */
    private static final class Content implements Source {
        final Uri uri;
        final List<Quality> qualities;
        final long duration;
        final long loadedAt = SystemClock.elapsedRealtime();
        boolean released;

        Content(Uri uri, List<Quality> qualities, long duration) {
            this.uri = uri;
            this.qualities = qualities;
            this.duration = duration;
        }

        long liveEdge() { return SystemClock.elapsedRealtime() - loadedAt; }

        @Override
        public void release() { released = true; }
    }

    @Override
    public void addListener(Listener listener) { listeners.add(listener); }

    @Override
    public void removeListener(Listener listener) { listeners.remove(listener); }

    @Override
    public synchronized void load(Uri uri) {
        if (released) return;
        int load = ++loadCount;
        stopClock();
        content = null;
        basePosition = 0;
        setState(State.IDLE);
        fetch(uri, (loaded, error) -> {
            synchronized (this) {
                if (load != loadCount || released) return;
                if (error != null) {
                    notify(l -> l.onError(error));
                } else {
                    apply(loaded);
                }
            }
        });
    }

    /** Loads a stream apart from the playing one; [Source.Listener] hears of it. */
    public void preload(Uri uri, Source.Listener listener) {
        fetch(uri, (loaded, error) -> {
            if (error != null) {
                listener.onError(new Source.LoadError(error.getErrorMessage()));
            } else {
                listener.onLoad(loaded);
            }
        });
    }

    /** Swaps a preloaded source in; playback goes on if it was wanted. */
    public synchronized void loadSource(Source source) {
        Content loaded = (Content) source;
        if (released || loaded.released) return;
        loadCount++;
        stopClock();
        basePosition = 0;
        apply(loaded);
    }

    private void apply(Content loaded) {
        content = loaded;
        long duration = loaded.duration;
        notify(l -> l.onDurationChanged(duration));
        changeQuality(loaded.qualities.isEmpty() ? NO_QUALITY : loaded.qualities.get(0));
        setState(State.READY);
        if (playWanted) startPlaying();
    }

    @Override
    public synchronized void play() {
        if (released) return;
        playWanted = true;
        if (content == null || state == State.PLAYING || state == State.BUFFERING) return;
        if (state == State.ENDED) basePosition = 0;
        startPlaying();
    }

    private void startPlaying() {
        setState(State.BUFFERING);
        int load = loadCount;
        main.postDelayed(() -> {
            synchronized (this) {
                if (load != loadCount || released || !playWanted || state != State.BUFFERING) return;
                playingSince = SystemClock.elapsedRealtime();
                setState(State.PLAYING);
                scheduleEnd();
            }
        }, this, 50);
    }

    /** A VOD ends (or loops) when the clock reaches its duration. */
    private void scheduleEnd() {
        if (content.duration <= 0) return;
        long left = (long) ((content.duration - getPosition()) / playbackRate);
        int load = loadCount;
        main.postDelayed(() -> {
            synchronized (this) {
                if (load != loadCount || state != State.PLAYING) return;
                main.removeCallbacksAndMessages(this);
                playingSince = SystemClock.elapsedRealtime();
                basePosition = 0;
                if (looping) {
                    scheduleEnd();
                } else {
                    playingSince = -1;
                    playWanted = false;
                    setState(State.ENDED);
                }
            }
        }, this, Math.max(left, 0));
    }

    @Override
    public synchronized void pause() {
        if (released) return;
        playWanted = false;
        stopClock();
        if (state == State.PLAYING || state == State.BUFFERING) setState(State.IDLE);
    }

    @Override
    public synchronized void seekTo(long position) {
        if (released || content == null) return;
        boolean playing = state == State.PLAYING;
        stopClock();
        long end = content.duration > 0 ? content.duration : content.liveEdge();
        basePosition = Math.max(0, Math.min(position, end));
        long landed = basePosition;
        notify(l -> l.onSeekCompleted(landed));
        if (playing) startPlaying();
    }

    private void stopClock() {
        basePosition = getPosition();
        playingSince = -1;
        main.removeCallbacksAndMessages(this);
    }

    @Override
    public synchronized void release() {
        released = true;
        loadCount++;
        stopClock();
        listeners.clear();
        state = State.IDLE;
    }

    @Override
    public synchronized void setSurface(Surface surface) { this.surface = surface; }

    @Override
    public synchronized State getState() { return state; }

    @Override
    public synchronized String getPath() { return content == null ? null : content.uri.toString(); }

    @Override
    public synchronized long getDuration() { return content == null ? 0 : content.duration; }

    @Override
    public synchronized long getPosition() {
        if (playingSince < 0) return basePosition;
        return basePosition + (long) ((SystemClock.elapsedRealtime() - playingSince) * playbackRate);
    }

    @Override
    public synchronized long getBufferedPosition() { return getPosition(); }

    /** How far a live stream's playback trails its edge, which moves with the clock from the load on. */
    @Override
    public synchronized long getLiveLatency() {
        if (content == null || content.duration > 0) return 0;
        return Math.max(0, content.liveEdge() - getPosition());
    }

    @Override
    public synchronized long getAverageBitrate() { return content == null ? 0 : quality.getBitrate(); }

    @Override
    public String getVersion() { return "1.54.1"; }

    @Override
    public String getSessionId() { return sessionId; }

    @Override
    public synchronized Quality getQuality() { return quality; }

    @Override
    public synchronized List<Quality> getQualities() {
        return content == null ? Collections.emptyList() : content.qualities;
    }

    @Override
    public synchronized void setQuality(Quality quality) {
        autoQualityMode = false;
        changeQuality(quality);
    }

    private void changeQuality(Quality next) {
        if (next == quality) return;
        quality = next;
        notify(l -> l.onQualityChanged(next));
        if (next.getWidth() > 0) notify(l -> l.onVideoSizeChanged(next.getWidth(), next.getHeight()));
    }

    @Override
    public synchronized void setAutoMaxQuality(Quality quality) {
        autoMaxQuality = quality;
        if (autoQualityMode && this.quality.getBitrate() > quality.getBitrate()) changeQuality(quality);
    }

    @Override
    public synchronized void setAutoQualityMode(boolean enabled) { autoQualityMode = enabled; }

    @Override
    public synchronized boolean isMuted() { return muted; }

    @Override
    public synchronized void setMuted(boolean muted) { this.muted = muted; }

    @Override
    public synchronized float getVolume() { return volume; }

    @Override
    public synchronized void setVolume(float volume) { this.volume = volume; }

    @Override
    public synchronized float getPlaybackRate() { return playbackRate; }

    @Override
    public synchronized void setPlaybackRate(float rate) {
        boolean playing = playingSince >= 0;
        stopClock();
        playbackRate = rate;
        if (playing) {
            playingSince = SystemClock.elapsedRealtime();
            scheduleEnd();
        }
    }

    @Override
    public synchronized void setLooping(boolean looping) { this.looping = looping; }

    @Override
    public synchronized void setRebufferToLive(boolean enabled) { rebufferToLive = enabled; }

    @Override
    public synchronized void setLiveLowLatencyEnabled(boolean enabled) { liveLowLatency = enabled; }

    @Override
    public synchronized void setLogLevel(LogLevel level) { logLevel = level; }

    @Override
    public synchronized void setOrigin(String origin) { this.origin = origin; }

    @Override
    public synchronized void setUserAgent(String userAgent) { this.userAgent = userAgent; }

    private void setState(State next) {
        if (state == next) return;
        state = next;
        notify(l -> l.onStateChanged(next));
    }

    private interface Call { void to(Listener listener); }

    private void notify(Call call) {
        main.post(() -> { for (Listener l : listeners) call.to(l); });
    }

    private interface Loaded { void done(Content content, PlayerException error); }

    /** Reads the playlist (and a master playlist's first variant) on a thread of its own. */
    private void fetch(Uri uri, Loaded done) {
        String agent;
        String from;
        synchronized (this) {
            agent = userAgent;
            from = origin;
        }
        new Thread(() -> {
            Content loaded;
            try {
                List<String> lines = read(uri.toString(), agent, from);
                if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
                    throw new PlayerException(uri.toString(), PlayerException.ErrorType.ERROR_INVALID_DATA, 0, "not an HLS playlist");
                }
                List<Quality> qualities = new ArrayList<>();
                String variant = null;
                Map<String, String> names = new HashMap<>();
                for (int i = 0; i < lines.size(); i++) {
                    String line = lines.get(i);
                    if (line.startsWith("#EXT-X-MEDIA:")) {
                        Map<String, String> a = attributes(line);
                        if ("VIDEO".equals(a.get("TYPE"))) names.put(a.get("GROUP-ID"), a.get("NAME"));
                    } else if (line.startsWith("#EXT-X-STREAM-INF:") && i + 1 < lines.size()) {
                        Map<String, String> a = attributes(line);
                        String[] size = a.getOrDefault("RESOLUTION", "0x0").split("x");
                        int height = Integer.parseInt(size[1]);
                        String name = names.getOrDefault(a.get("VIDEO"), height > 0 ? height + "p" : a.get("BANDWIDTH"));
                        qualities.add(new Quality(name, a.getOrDefault("CODECS", ""),
                            Integer.parseInt(a.getOrDefault("BANDWIDTH", "0")),
                            Float.parseFloat(a.getOrDefault("FRAME-RATE", "0")), Integer.parseInt(size[0]), height));
                        if (variant == null) variant = lines.get(i + 1);
                    }
                }
                Uri media = variant == null ? uri : Uri.parse(new URL(new URL(uri.toString()), variant).toString());
                loaded = new Content(uri, qualities, duration(variant == null ? lines : read(media.toString(), agent, from)));
            } catch (PlayerException e) {
                done.done(null, e);
                return;
            } catch (Exception e) {
                done.done(null, new PlayerException(uri.toString(), PlayerException.ErrorType.ERROR_NETWORK, 0, String.valueOf(e.getMessage())));
                return;
            }
            done.done(loaded, null);
        }, "ivs-load").start();
    }

    private static List<String> read(String url, String agent, String origin) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        if (agent != null) connection.setRequestProperty("User-Agent", agent);
        if (origin != null) connection.setRequestProperty("Origin", origin);
        if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            throw new PlayerException(url, PlayerException.ErrorType.ERROR_NETWORK, code, "HTTP " + code + " for " + url);
        }
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
        }
        return lines;
    }

    /** The sum of a media playlist's segments when it is complete; -1 for a live one. */
    private static long duration(List<String> lines) {
        double seconds = 0;
        for (String line : lines) {
            if (line.startsWith("#EXTINF:")) seconds += Double.parseDouble(line.substring(8).split(",")[0]);
        }
        return lines.contains("#EXT-X-ENDLIST") ? Math.round(seconds * 1000) : -1;
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> out = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) out.put(m.group(1), m.group(2).replace("\"", ""));
        return out;
    }
}
