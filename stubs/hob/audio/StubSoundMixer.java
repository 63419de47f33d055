// Stand-in for a sound card: a javax.sound mixer (via its MixerProvider) whose playback line writes to a file and whose capture line reads a WAV file.
package hob.audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A MixerProvider (registered in META-INF/services) with one mixer, offered only when no other
 * provider has a mixer with playback or capture lines, or when the system property stubsound.use
 * is "always". Its lines take PCM (8-bit unsigned, 16-bit signed little-endian), mu-law and A-law
 * at any rate. The playback line appends what is written to the file named by stubsound.play
 * (raw samples in the line's format; the file starts afresh at each open; no property: discarded).
 * The capture line gives the samples of the WAV file named by stubsound.capture, converted to the
 * line's format where javax.sound can, at the format's rate in real time, then silence.
 */
public final class StubSoundMixer extends MixerProvider {
    private static final Mixer.Info INFO = new Mixer.Info("Stub sound", "stand-in", "file playback and WAV capture", "1") {};
    private static StubMixer mixer;

    public Mixer.Info[] getMixerInfo() {
        return "always".equals(System.getProperty("stubsound.use")) || !otherLines() ? new Mixer.Info[] { INFO } : new Mixer.Info[0];
    }

    public Mixer getMixer(Mixer.Info info) {
        if (info != INFO)
            throw new IllegalArgumentException("not a mixer of this provider: " + info);
        synchronized (StubSoundMixer.class) {
            if (mixer == null)
                mixer = new StubMixer();
            return mixer;
        }
    }

    /** Whether another provider has a mixer with playback or capture lines (a sound card). */
    private static boolean otherLines() {
        for (Iterator<MixerProvider> it = ServiceLoader.load(MixerProvider.class).iterator(); it.hasNext(); ) {
            try {
                MixerProvider p = it.next();
                if (p instanceof StubSoundMixer)
                    continue;
                for (Mixer.Info i : p.getMixerInfo()) {
                    Mixer m = p.getMixer(i);
                    if (m.getSourceLineInfo(new Line.Info(SourceDataLine.class)).length > 0
                            || m.getTargetLineInfo(new Line.Info(TargetDataLine.class)).length > 0)
                        return true;
                }
            } catch (RuntimeException | Error e) {
                // a provider that fails has no lines
            }
        }
        return false;
    }

    private static final AudioFormat[] FORMATS = {
        new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, AudioSystem.NOT_SPECIFIED, 8, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
        new AudioFormat(AudioFormat.Encoding.ULAW, AudioSystem.NOT_SPECIFIED, 8, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
        new AudioFormat(AudioFormat.Encoding.ALAW, AudioSystem.NOT_SPECIFIED, 8, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false) };

    private static final DataLine.Info PLAY = new DataLine.Info(SourceDataLine.class, FORMATS, 1, 1 << 20),
            CAPTURE = new DataLine.Info(TargetDataLine.class, FORMATS, 1, 1 << 20);

    private static boolean supports(Line.Info info) {
        if (!(info.getLineClass() == SourceDataLine.class || info.getLineClass() == TargetDataLine.class || info.getLineClass() == DataLine.class))
            return false;
        if (!(info instanceof DataLine.Info))
            return true;
        for (AudioFormat f : ((DataLine.Info) info).getFormats()) {
            boolean any = false;
            for (AudioFormat ours : FORMATS)
                any |= f.matches(ours);
            if (!any)
                return false;
        }
        return true;
    }

    private static final class StubMixer implements Mixer {
        final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub sound events");
            t.setDaemon(true);
            return t;
        });

        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[] { PLAY }; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[] { CAPTURE }; }
        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return info.getLineClass().isAssignableFrom(SourceDataLine.class) ? getSourceLineInfo() : new Line.Info[0];
        }
        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return info.getLineClass().isAssignableFrom(TargetDataLine.class) ? getTargetLineInfo() : new Line.Info[0];
        }
        public boolean isLineSupported(Line.Info info) { return supports(info); }

        public Line getLine(Line.Info info) throws LineUnavailableException {
            if (!supports(info))
                throw new IllegalArgumentException("not supported: " + info);
            return info.getLineClass() == TargetDataLine.class ? new CaptureLine(this) : new PlayLine(this);
        }

        public int getMaxLines(Line.Info info) { return supports(info) ? AudioSystem.NOT_SPECIFIED : 0; }
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("no synchronization"); }
        public void unsynchronize(Line[] lines) {}
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        public void open() {}
        public void close() {}
        public boolean isOpen() { return true; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException("no controls"); }
        public void addLineListener(LineListener listener) {}
        public void removeLineListener(LineListener listener) {}
    }

    /** What the two lines share: format, state, listeners (told on the mixer's event thread). */
    private abstract static class StubLine implements DataLine {
        final StubMixer owner;
        final List<LineListener> listeners = new ArrayList<>();
        AudioFormat format = FORMATS[1];
        int bufferSize;
        volatile boolean open, running;
        long frames;

        StubLine(StubMixer owner) { this.owner = owner; }

        abstract void opened() throws LineUnavailableException;

        abstract void closed();

        public void open(AudioFormat f, int size) throws LineUnavailableException {
            if (open)
                return;
            format = f;
            bufferSize = size > 0 ? size : Math.max(f.getFrameSize(), (int) (f.getFrameRate() * f.getFrameSize() / 2));
            opened();
            open = true;
            tell(LineEvent.Type.OPEN);
        }

        public void open(AudioFormat f) throws LineUnavailableException { open(f, -1); }
        public void open() throws LineUnavailableException { open(format, -1); }

        public void close() {
            if (!open)
                return;
            running = false;
            open = false;
            closed();
            tell(LineEvent.Type.CLOSE);
        }

        void tell(LineEvent.Type type) {
            LineEvent event = new LineEvent(this, type, frames);
            List<LineListener> now;
            synchronized (listeners) {
                now = new ArrayList<>(listeners);
            }
            owner.events.execute(() -> {
                for (LineListener l : now)
                    l.update(event);
            });
        }

        public void start() {
            if (open && !running) {
                running = true;
                tell(LineEvent.Type.START);
            }
        }

        public void stop() {
            if (running) {
                running = false;
                tell(LineEvent.Type.STOP);
            }
        }

        public void drain() {}
        public void flush() {}
        public boolean isRunning() { return running; }
        public boolean isActive() { return running; }
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return bufferSize; }
        public int getFramePosition() { return (int) frames; }
        public long getLongFramePosition() { return frames; }
        public long getMicrosecondPosition() { return (long) (frames * 1000000L / format.getFrameRate()); }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
        public boolean isOpen() { return open; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException("no controls"); }
        public void addLineListener(LineListener l) { synchronized (listeners) { listeners.add(l); } }
        public void removeLineListener(LineListener l) { synchronized (listeners) { listeners.remove(l); } }
    }

    /** Playback: writes go to the stubsound.play file. */
    private static final class PlayLine extends StubLine implements SourceDataLine {
        private OutputStream out;

        PlayLine(StubMixer owner) { super(owner); }

        public Line.Info getLineInfo() { return PLAY; }

        void opened() throws LineUnavailableException {
            String path = System.getProperty("stubsound.play");
            try {
                out = path != null && path.length() > 0 ? new FileOutputStream(path) : OutputStream.nullOutputStream();
            } catch (IOException e) {
                throw (LineUnavailableException) new LineUnavailableException("stubsound.play " + path + ": " + e).initCause(e);
            }
        }

        void closed() {
            try {
                out.close();
            } catch (IOException e) {
                System.err.println("stub sound: " + e);
            }
        }

        public int write(byte[] b, int off, int len) {
            len -= len % format.getFrameSize();
            if (!open || len <= 0)
                return 0;
            try {
                out.write(b, off, len);
                out.flush();
            } catch (IOException e) {
                System.err.println("stub sound: " + e);
                return 0;
            }
            frames += len / format.getFrameSize();
            return len;
        }

        public int available() { return bufferSize; }
    }

    /** Capture: the stubsound.capture WAV file in real time, then silence. */
    private static final class CaptureLine extends StubLine implements TargetDataLine {
        private InputStream in;
        private long startedAt, delivered;

        CaptureLine(StubMixer owner) { super(owner); }

        public Line.Info getLineInfo() { return CAPTURE; }

        void opened() throws LineUnavailableException {
            String path = System.getProperty("stubsound.capture");
            if (path == null || path.length() == 0)
                return;
            try {
                AudioInputStream wav = AudioSystem.getAudioInputStream(new File(path));
                in = wav.getFormat().matches(format) ? wav : AudioSystem.getAudioInputStream(format, wav);
            } catch (Exception e) {
                throw (LineUnavailableException) new LineUnavailableException("stubsound.capture " + path + " as " + format + ": " + e).initCause(e);
            }
        }

        void closed() {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                System.err.println("stub sound: " + e);
            }
            in = null;
        }

        public void start() {
            if (open && !running)
                startedAt = System.nanoTime() - delivered * 1000000000L / (long) (format.getFrameRate() * format.getFrameSize());
            super.start();
        }

        /** Blocks until the bytes are due at the format's rate; fewer when the line stops. */
        public int read(byte[] b, int off, int len) {
            len -= len % format.getFrameSize();
            double perSecond = format.getFrameRate() * format.getFrameSize();
            while (running) {
                long due = (long) ((System.nanoTime() - startedAt) / 1e9 * perSecond) - delivered;
                if (due >= len)
                    break;
                try {
                    Thread.sleep(Math.max(1, (long) ((len - due) * 1000 / perSecond)));
                } catch (InterruptedException e) {
                    return 0;
                }
            }
            if (!running)
                return 0;
            int n = 0;
            try {
                while (in != null && n < len) {
                    int r = in.read(b, off + n, len - n);
                    if (r < 0) {
                        in.close();
                        in = null;
                    } else
                        n += r;
                }
            } catch (IOException e) {
                System.err.println("stub sound: " + e);
                in = null;
            }
            byte silence = format.getEncoding() == AudioFormat.Encoding.PCM_UNSIGNED ? (byte) 0x80
                    : format.getEncoding() == AudioFormat.Encoding.ULAW ? (byte) 0xFF : format.getEncoding() == AudioFormat.Encoding.ALAW ? (byte) 0xD5 : 0;
            java.util.Arrays.fill(b, off + n, off + len, silence);
            delivered += len;
            frames += len / format.getFrameSize();
            return len;
        }

        public int available() {
            return running ? (int) Math.min(bufferSize, Math.max(0, (long) ((System.nanoTime() - startedAt) / 1e9 * format.getFrameRate() * format.getFrameSize()) - delivered)) : 0;
        }
    }
}
