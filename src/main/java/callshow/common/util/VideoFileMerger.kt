/*
 * merge checks its inputs, then tries extractAudio, which copies the first audio track's samples
 * into a MediaMuxer one by one without decoding them. If that returns false or throws, the whole
 * source file is copied over the target instead. Only after one of the two paths succeeds is the
 * source also copied to the cache path.
 */
package callshow.common.util

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer

/**
 * Makes the ringtone file of a theme video: the audio track of [merge]'s source written into the
 * target file (an MP4 container); where the video has no audio track that the platform can copy,
 * the video itself is copied as the ringtone. A non-empty cache path keeps a copy of the source
 * video there.
 */
object VideoFileMerger {

    @JvmStatic
    fun merge(sourcePath: String, targetPath: String, cachePath: String): Boolean {
        val source = File(sourcePath)
        // An empty or missing source, or an empty target path, fails before any file is touched.
        if (!source.isFile || source.length() == 0L || targetPath.isEmpty()) return false
        val target = File(targetPath)
        if (target.isDirectory) return false
        target.parentFile?.mkdirs()
        // With || the plain copy runs only when extraction returned false or threw, and
        // overwrite=true replaces any partial file the muxer left behind.
        val done = try {
            extractAudio(sourcePath, targetPath)
        } catch (e: Exception) {
            false
        } || try {
            source.copyTo(target, overwrite = true)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (done && cachePath.isNotEmpty() && !File(cachePath).isDirectory) {
            try {
                source.copyTo(File(cachePath), overwrite = true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return done && target.isFile && target.length() > 0
    }

    private fun extractAudio(sourcePath: String, targetPath: String): Boolean {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(sourcePath)
            var audioTrack = -1
            var format: MediaFormat? = null
            for (i in 0 until extractor.trackCount) {
                val f = extractor.getTrackFormat(i)
                if (f.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                    audioTrack = i
                    format = f
                    break
                }
            }
            // A video with no audio track returns false before any muxer exists, so merge falls
            // back to the copy.
            if (audioTrack < 0 || format == null) return false
            extractor.selectTrack(audioTrack)
            val mux = MediaMuxer(targetPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxer = mux
            val outTrack = mux.addTrack(format)
            mux.start()
            // Without a declared maximum the buffer is 1 shl 20 = 1,048,576 bytes, and
            // readSampleData writes each sample into it at offset 0.
            val size = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) else 1 shl 20
            val buffer = ByteBuffer.allocate(size)
            val info = MediaCodec.BufferInfo()
            var samples = 0
            while (true) {
                val read = extractor.readSampleData(buffer, 0)
                if (read < 0) break
                info.set(0, read, extractor.sampleTime, extractor.sampleFlags)
                mux.writeSampleData(outTrack, buffer, info)
                samples++
                extractor.advance()
            }
            mux.stop()
            return samples > 0
        } finally {
            try {
                muxer?.release()
            } catch (e: Exception) {
            }
            extractor.release()
        }
    }
}
