/*
 * Takes frames that a producer writes into an input Surface, copies each into an external OES
 * texture and draws it with a shader onto an EGL output surface. The work runs on two threads: a
 * HandlerThread (renderHandler) that receives onFrameAvailable callbacks and posted samples, and a
 * single-thread executor (renderExecutor) that runs every GL task in submission order. Decoded
 * samples wait in samplesToBeRendered, and the wantsFrame flag lets only one of them go to the
 * executor until a draw sets it again. init must run first, since it creates both threads and the
 * surfaces. setOutputSurface starts or pauses drawing, and release tears everything down.
 */
package com.amazonaws.ivs.player;

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

// experimental
final class VideoFrameTransformer
    implements SurfaceTexture.OnFrameAvailableListener, Releasable, Experimental {

  /**
   * Tags this class as the GPU experiment.
   */
  @Override
  public Experiments.Experiment getDescription() {
    return Experiments.Experiment.ANDROID_GPU;
  }

  private static final String TAG = "VideoFrameTransformer";

  private EGLManager eglManager;
  private HardwareInfo info;
  private final Consumer<RuntimeException> errorCallback;
  private final Consumer<Object> analyticsCallback;
  private Handler renderHandler; // surfacetexture thread
  private ExecutorService renderExecutor; // gl context thread

  private Surface inputSurface = null;
  private EGLManager.IVSSurface outputRenderSurface = null;
  private EGLSurface offscreenSurface = null;

  /**
   * Future of the one sample currently submitted to renderExecutor, or null when none is running;
   * renderNextSample clears it once it is done or cancelled.
   */
  private Future<DecodedImageBuffer> sampleInFlight = null;
  /**
   * Decoded samples in arrival order; renderNextSample takes them from the head and removeUpTo
   * drops them.
   */
  private final LinkedList<DecodedImageBuffer> samplesToBeRendered = new LinkedList<>();

  /**
   * Counts frames drawn since the last status event; onFrameRendered reports and resets the timers
   * after 1800 of them.
   */
  private long FrameIndex = 0;
  private final AtomicBoolean paused = new AtomicBoolean();
  /**
   * Single token for starting a sample render: renderNextSample takes it with compareAndSet(true,
   * false), and it is given back by a draw, a failed render, play or flush.
   */
  private final AtomicBoolean wantsFrame = new AtomicBoolean();

  /**
   * Upper limit on the presentation time of a sample that may be rendered; -1 means no limit, and
   * removeUpTo ignores any value of 0 or below.
   */
  private long presentationTimestampPlug = -1;

  private SurfaceTexture surfaceTexture;
  private GLManager.Texture textureExternal;
  private GLManager.Shader textureExternalShader;
  private final Performance.Monitor performanceMonitor;

  /**
   * Starts paused and with no frame wanted, so nothing renders until setOutputSurface with a
   * non-null surface calls play.
   */
  VideoFrameTransformer(
      Consumer<RuntimeException> errorCallback, Consumer<Object> analyticsCallback) {
    this.errorCallback = errorCallback;
    this.analyticsCallback = analyticsCallback;
    this.performanceMonitor = new Performance.Monitor();
    this.paused.set(true);
    this.wantsFrame.set(false);
  }

  /**
   * Creates the handler thread and the executor, then the offscreen surface, then the shader, and
   * returns false at the first failure after passing the error to errorCallback.
   */
  boolean init(EGLManager ctx, HardwareInfo information) {
    boolean success;
    try (var trackable = performanceMonitor.time("init")) {
      HandlerThread thread = new HandlerThread("RenderOrchestrator", Process.THREAD_PRIORITY_DISPLAY);
      thread.start();
      this.renderHandler = (new Handler(thread.getLooper()));

      this.eglManager = ctx;
      this.info = information;

      this.renderExecutor =
          Executors.newSingleThreadExecutor(
            r -> {
              Thread t = new Thread(r);
              t.setName("RenderExecutor");
              t.setPriority(Thread.MAX_PRIORITY);
              return t;
          });

      // Because the folds are nested, a failure to create the offscreen surface skips shader
      // creation, since the shader needs that surface to be current.
      success =
          ctx.createEGLOffscreenSurface()
              .fold(
                  e -> {
                    errorCallback.accept(e);
                    return false;
                  },
                  surface -> {
                    this.offscreenSurface = surface;
                    return ctx.currentCall(
                            () -> GLManager.createShader(GLES11Ext.GL_TEXTURE_EXTERNAL_OES),
                            this.offscreenSurface)
                        .fold(
                            e -> {
                              errorCallback.accept(e);
                              return false;
                            },
                            s -> {
                              this.textureExternalShader = s;
                              return true;
                            });
                  });
    }

    if (success) {
      // The input surface is created only on success, because its texture also needs the offscreen
      // surface to be current.
      this.inputSurface = createInputSurface();
      if (this.analyticsCallback != null) {
        this.analyticsCallback.accept(
            GPUAnalyticsEvent.createInitEvent(
                information, performanceMonitor.getSnapshot("init")));
      }
    }
    return success;
  }

  public Surface getInputSurface() {
    return this.inputSurface;
  }

  /**
   * Wraps a new external OES texture in a SurfaceTexture whose frame callbacks arrive on
   * renderHandler; returns null after reporting an error.
   */
  private Surface createInputSurface() {
    try (var trackable = performanceMonitor.time("createInputSurface")) {
      return this.eglManager
          .currentCall(
              () -> GLManager.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES),
              this.offscreenSurface)
          .fold(
              e -> {
                errorCallback.accept(e);
                return null;
              },
              t -> {
                this.textureExternal = t;
                this.surfaceTexture = new SurfaceTexture(this.textureExternal.id);
                this.surfaceTexture.setOnFrameAvailableListener(this, this.renderHandler);
                return new Surface(this.surfaceTexture);
              });
    }
  }

  /**
   * Any previous output surface is released first; play runs only after the new one is stored,
   * because play does nothing while outputRenderSurface is null.
   */
  synchronized boolean setOutputSurface(Surface surface) {
    if (this.outputRenderSurface != null) {
      this.outputRenderSurface.release();
      this.outputRenderSurface = null;
    }

    if (surface == null) {
      this.pause();
      return true;
    }

    return eglManager
        .createIVSSurface(surface)
        .fold(
            e -> {
              Log.e(TAG, "createIVSSurface Exception " + e);
              errorCallback.accept(e);
              return false;
            },
            result -> {
              this.outputRenderSurface = result;
              this.play();
              return true;
            });
  }

  /**
   * Queues the sample on the handler thread rather than on the caller's thread.
   */
  void submitVideoSample(DecodedImageBuffer sample) {
    this.renderHandler.post(() -> this.renderNextSample(sample));
  }

  /**
   * Runs inside the executor task that onFrameAvailable submits. While paused it returns at once
   * and skips both the frame counter and renderNextSample.
   */
  void onFrameRendered(int textureId, int textureType, long presentationTimestamp) {
    synchronized (this) {
    if (this.paused.get()) {
      return;
    }

    // Gives the token back, so the next queued sample can go once this frame is drawn.
    this.wantsFrame.set(true);

    // Draws with the output surface current, whereas capture and sample rendering use the
    // offscreen surface.
    eglManager.currentCall(() -> {

      try (var trackable = performanceMonitor.time("render")) {
        int width = this.outputRenderSurface.width();
        int height = this.outputRenderSurface.height();
        GLES20.glViewport(
            0,
            0,
            width,
            height);

        GLException glError =
            this.textureExternalShader.draw(this.textureExternal);

        if (glError != null) {
          Log.e(TAG, "Exception " + glError);
          errorCallback.accept(glError);
        }

        if (this.outputRenderSurface != null) {
          // The timestamp from the external texture is multiplied by 1000 before it is set on the
          // output surface.
          this.outputRenderSurface.setPresentationTimestamp(presentationTimestamp * 1000);
        }

        if (this.outputRenderSurface != null) {
          // Checked again, because pause can be called from another thread during the draw.
          if (!this.paused.get()) {
            if (!this.outputRenderSurface.swapBuffers()) {
              errorCallback.accept(new EGLException("EGLSwapBuffers fail", 0));
            }
          }
        }
      }

    }, this.outputRenderSurface.eglSurface);
    }

    // For example, on the 1800th frame drawn, one status event holds the capture, transform and
    // render timings, and then the counter and those three timers go back to zero.
    if (++this.FrameIndex >= 1800) {
      if (analyticsCallback != null) {
      analyticsCallback.accept(GPUAnalyticsEvent.createStatusEvent(
              info,
              performanceMonitor.getSnapshot("capture"),
              performanceMonitor.getSnapshot("transform"),
              performanceMonitor.getSnapshot("render")));
      }
      this.FrameIndex = 0;
      performanceMonitor.reset("capture");
      performanceMonitor.reset("transform");
      performanceMonitor.reset("render");
    }

    // With the token given back, this tries to send the next queued sample right away.
    this.renderNextSample(null);
  }

  synchronized void pause() {
    this.paused.set(true);
  }

  /**
   * compareAndSet makes a second play call leave wantsFrame alone; without an output surface the
   * player stays paused.
   */
  synchronized void play() {
    if (this.outputRenderSurface != null) {
      if (this.paused.compareAndSet(true, false)) {
        this.wantsFrame.set(true);
      }
    }
  }

  /**
   * Span from the first to the last queued sample: for times 1,000,000 and 1,500,000 it gives
   * 500,000, and for one sample or none it gives 0.
   */
  synchronized long bufferDurationUs() {
    if (this.samplesToBeRendered.isEmpty()) return 0;
    return this.samplesToBeRendered.getLast().info.presentationTimeUs
        - this.samplesToBeRendered.getFirst().info.presentationTimeUs;
  }

  /**
   * Long.MAX_VALUE is above every presentation time, so all queued samples are dropped. The empty
   * latch task waits for every earlier executor task, since the single thread runs them in order.
   */
  void flush() {
    this.removeUpTo(Long.MAX_VALUE);
    this.wantsFrame.set(true);

    if (this.sampleInFlight != null
        && !this.sampleInFlight.isCancelled()
        && !this.sampleInFlight.isDone()) {
      try {
        this.sampleInFlight.get();
      } catch (Exception e) {
        // NOOP
      }
      this.sampleInFlight = null;
    }

    CountDownLatch latch = new CountDownLatch(1);
    renderExecutor.submit(latch::countDown);
    try {
      latch.await();
    } catch (InterruptedException e) {
      // NOOP
    }
  }

  /**
   * Drops and releases every sample earlier than timestampUs, so for queued times 100, 200 and
   * 300, removeUpTo(250) leaves only 300.
   */
  synchronized void removeUpTo(long timestampUs) {
    if (timestampUs <= 0) return;

    int count = 0;
    while (count < this.samplesToBeRendered.size()) {
      if (this.samplesToBeRendered.get(count).info.presentationTimeUs < timestampUs) {
        this.samplesToBeRendered.get(count).release();
        // The index does not move after a removal, because the next element shifts into the same
        // slot.
        this.samplesToBeRendered.remove(count);
        continue;
      }
      count++;
    }

    // Schedules a texture update on the executor with the offscreen surface current.
    this.renderExecutor.submit(() -> this.eglManager.currentCall(
      () -> this.surfaceTexture.updateTexImage(),
        this.offscreenSurface));
  }

  synchronized void setPresentationTimestampPlug(long presentationTimestampUs) {
    this.presentationTimestampPlug = presentationTimestampUs;
  }

  @Override
  public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
    // Read before the capture task is submitted: idle means no queued sample and none in flight.
    boolean isIdle = this.samplesToBeRendered.isEmpty() && this.sampleInFlight == null;
    try {
      this.renderExecutor.submit(
          () -> {
            this.eglManager.currentCall(
                () -> {
                  try (var trackable = performanceMonitor.time("capture")) {
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(this.textureExternal.transform);
                    this.textureExternal.setPresentationTimestamp(surfaceTexture.getTimestamp());
                  }
                },
              this.offscreenSurface
            );

            // When idle, the draw runs in the same task. Otherwise it goes in as a second task, so
            // it runs after tasks already queued, such as a sample render.
            if (isIdle) {
              onFrameRendered(this.textureExternal.id, this.textureExternal.targetType,
                      this.textureExternal.presentationTimestamp);
            } else {
              this.renderExecutor.submit(
                      () -> {
                        onFrameRendered(this.textureExternal.id, this.textureExternal.targetType,
                                this.textureExternal.presentationTimestamp);
                      });
            }
          });
    } catch (RejectedExecutionException e) {
      Log.e(TAG, "Exception " + e);
    }
    // A frame arriving is also a chance to send a waiting sample.
    this.renderNextSample(null);
  }

  /**
   * Adds the sample if given, then sends at most one queued sample to the executor. While paused
   * it only drops samples older than the limit.
   */
  synchronized void renderNextSample(DecodedImageBuffer sample) {
    if (sample != null) {
      if (sample.info.isEndOfStream) {
        Log.d(TAG, "renderNextSample has EOS");
      }
      this.samplesToBeRendered.add(sample);
    }

    if (this.paused.get()) {
      this.removeUpTo(this.presentationTimestampPlug);
      return;
    }

    // render the next
    if (!this.samplesToBeRendered.isEmpty()
        && (this.presentationTimestampPlug < 0
            || Objects.requireNonNull(this.samplesToBeRendered.peek()).info.presentationTimeUs
                <= this.presentationTimestampPlug)
        && this.wantsFrame.compareAndSet(true, false)) {

      // Example: with a limit of 5000, a head sample at 6000 stays queued, while one at 4000 is
      // taken when the token is free.
      DecodedImageBuffer next = this.samplesToBeRendered.remove();

      if (next.info.isEndOfStream) {
        Log.d(TAG, "renderNextSample about to render EOS");
      }

      final Callable<DecodedImageBuffer> renderNext = () -> {
        eglManager.currentCall(() -> {
          try {
            if (!next.render()) {
              // A failed or throwing render gives the token back so another sample can be tried.
              // The sample is released either way.
              this.wantsFrame.set(true);
            }
          } catch (Exception e) {
            this.wantsFrame.set(true);
            Log.e(TAG, "Sample.render failed: " + e);
          }
        }, this.offscreenSurface);

        next.release();
        return next;
      };

      this.sampleInFlight = this.renderExecutor.submit(renderNext);

    } else {
      // Nothing was sent, so a finished future is cleared and the token is given back.
      if (this.sampleInFlight != null
          && (this.sampleInFlight.isDone() || this.sampleInFlight.isCancelled())) {
        this.sampleInFlight = null;
        this.wantsFrame.set(true);
      }
    }
  }

  /**
   * Flushes first so queued and in-flight work drains, then clears wantsFrame so nothing new goes
   * out, and waits up to five seconds for the executor to stop.
   */
  @Override
  public void release() {
    this.flush();

    this.wantsFrame.set(false);
    this.renderExecutor.shutdown();
    try {
      this.renderExecutor.awaitTermination(5, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      this.errorCallback.accept(new RuntimeException(e.getMessage()));
    }

    // GL objects are released on the calling thread with the offscreen surface current, because
    // the executor is shut down by now.
    this.eglManager.currentCall(
        () -> {
          this.samplesToBeRendered.clear();
          if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
          }
          if (this.textureExternal != null) {
            this.textureExternal.release();
          }
          if (this.textureExternalShader != null) {
            this.textureExternalShader.release();
          }
            if (this.outputRenderSurface != null) {
                this.outputRenderSurface.swapBuffers();
            }
        },
      this.offscreenSurface
    );

    if (this.outputRenderSurface != null) {
      this.outputRenderSurface.release();
    }
    eglManager.releaseSurface(this.offscreenSurface);
    // quitSafely lets messages already due on the handler thread finish before its looper stops.
    renderHandler.getLooper().quitSafely();
  }
}
