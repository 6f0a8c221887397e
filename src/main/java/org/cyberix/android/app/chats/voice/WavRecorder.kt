/*
 * Records 16-bit mono PCM from the microphone at 8000 Hz into a WAV file and tracks per-buffer
 * peak amplitudes for a waveform. startRecording builds the AudioRecord, starts it, then starts a
 * background thread that reads buffers for as long as the recorder reports RECORDSTATE_RECORDING.
 * That thread keeps the header and all samples in memory, patches the size fields, and writes the
 * file only once the loop ends. All state lives in the companion object and is shared by every
 * caller. stopRecording(onSuccess) stops the recorder and waits for the writer thread before
 * passing the path back on the main dispatcher.
 */
package org.cyberix.android.app.chats.voice

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.cyberix.android.app.chats.util.WaveformUtils
import org.cyberix.android.app.di.ScopeModule

class WavRecorder {
    companion object {
        private var recorder: AudioRecord? = null
        private var recordingThread: Thread? = null
        private val recordingScope = CoroutineScope(Dispatchers.IO)
        private var context: Context? = null
        private var amplitudeListener: ((amplitudePercent: Double) -> Unit)? = null
        /**
         * Holds one peak per buffer read; only getFinalAmplitudeArray clears it, so peaks from
         * consecutive recordings pile up until it is called.
         */
        private val amplitudeList: MutableList<Int> = ArrayList()

        lateinit var filename: String
        lateinit var filePath: String

        const val RECORDER_SAMPLE_RATE = 8000
        const val RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO
        const val RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT
        /**
         * Number of 16-bit samples per read; the AudioRecord buffer is sized to at least twice
         * this in bytes.
         */
        var BufferElements2Rec = 1024
        const val BITS_PER_SAMPLE: Short = 16
        const val NUMBER_CHANNELS: Short = 1
        /**
         * 8000 samples per second times 2 bytes for one 16-bit channel gives 16000 bytes per
         * second.
         */
        const val BYTE_RATE = RECORDER_SAMPLE_RATE * 2

        /**
         * Converts every sample to little-endian bytes, for example 0x1234 becomes 0x34 then 0x12,
         * and zeroes the source array as it goes.
         */
        private fun short2byte(sData: ShortArray): ByteArray {
            val size: Int = sData.size
            val bytes = ByteArray(size * 2)
            (0 until size).forEach { i ->
                val byteIndex = i * 2
                bytes[byteIndex] = (sData[i].toInt() and 0xff).toByte()
                bytes[byteIndex + 1] = (sData[i].toInt() shr 8).toByte()
                sData[i] = 0
            }
            return bytes
        }

        /**
         * Downsamples to 100 points by averaging windows of fractional width; with 250 items the
         * width is 2.5, so the windows are [0,2), [2,5), [5,7) and so on up to [247,250). Lists of
         * 100 or fewer items come back unchanged.
         */
        private fun normalizeList(incomingList: List<Double>): List<Double> {
            if (incomingList.isEmpty()) {
                return incomingList
            }

            if (incomingList.size <= 100) {
                return incomingList
            }

            val newArray = ArrayList<Double>()

            var i = 0.0
            val itemSize = incomingList.size / 100.0

            repeat(100) {
                val subArray = incomingList.subList(i.toInt(), (i + itemSize).toInt())
                val result = subArray.sum() / subArray.size
                newArray.add(result)
                i += itemSize
            }

            return newArray
        }

        /**
         * Reports this peak as a fraction of the largest peak seen so far; the list is never empty
         * here, so the fallback of 1 does not apply.
         */
        private fun updateAmplitude(amplitude: Int) {
            amplitudeList.add(amplitude)
            amplitudeListener?.invoke(amplitude.toDouble() / (amplitudeList.maxOrNull() ?: 1))
        }

        /**
         * Builds the 44-byte header with multi-byte fields in little-endian order; bytes 4 to 7
         * and 40 to 43 stay zero until updateHeaderInformation knows the final length.
         */
        private fun wavFileHeader(): ByteArray {
            val headerSize = 44
            val header = ByteArray(headerSize)

            header[0] = 'R'.code.toByte()
            header[1] = 'I'.code.toByte()
            header[2] = 'F'.code.toByte()
            header[3] = 'F'.code.toByte()

            header[8] = 'W'.code.toByte()
            header[9] = 'A'.code.toByte()
            header[10] = 'V'.code.toByte()
            header[11] = 'E'.code.toByte()
            header[12] = 'f'.code.toByte()
            header[13] = 'm'.code.toByte()
            header[14] = 't'.code.toByte()
            header[15] = ' '.code.toByte()
            header[16] = 16 //size of 'fmt ' chunk. Always set to 16
            header[17] = 0
            header[18] = 0
            header[19] = 0
            header[20] = 1 //format = 1 for PCM
            header[21] = 0
            header[22] = NUMBER_CHANNELS.toByte()
            header[23] = 0
            header[24] = (RECORDER_SAMPLE_RATE and 0xff).toByte()
            header[25] = (RECORDER_SAMPLE_RATE shr 8 and 0xff).toByte()
            header[26] = (RECORDER_SAMPLE_RATE shr 16 and 0xff).toByte()
            header[27] = (RECORDER_SAMPLE_RATE shr 24 and 0xff).toByte()
            header[28] = (BYTE_RATE and 0xff).toByte()
            header[29] = (BYTE_RATE shr 8 and 0xff).toByte()
            header[30] = (BYTE_RATE shr 16 and 0xff).toByte()
            header[31] = (BYTE_RATE shr 24 and 0xff).toByte()
            // Block align is 1 channel times 16 bits over 8, which is 2 bytes per frame.
            header[32] = (NUMBER_CHANNELS * BITS_PER_SAMPLE / 8).toByte()
            header[33] = 0 //block align
            header[34] = BITS_PER_SAMPLE.toByte() //bits per sample
            header[35] = 0

            header[36] = 'd'.code.toByte()
            header[37] = 'a'.code.toByte()
            header[38] = 't'.code.toByte()
            header[39] = 'a'.code.toByte()

            return header
        }

        /**
         * The RIFF size excludes the 8 bytes of "RIFF" and the size field itself, and the data
         * size excludes the whole header; 16000 data bytes give a 16044-byte file, so the RIFF
         * size is 16036.
         */
        private fun updateHeaderInformation(outputData: ArrayList<Byte>) {
            val fileSize: Int = outputData.size
            val contentSize: Int = fileSize - 44

            outputData[4] = ((fileSize - 8) and 0xff).toByte()
            outputData[5] = ((fileSize - 8) shr 8 and 0xff).toByte()
            outputData[6] = ((fileSize - 8) shr 16 and 0xff).toByte()
            outputData[7] = ((fileSize - 8) shr 24 and 0xff).toByte()

            outputData[40] = (contentSize and 0xff).toByte()
            outputData[41] = (contentSize shr 8 and 0xff).toByte()
            outputData[42] = (contentSize shr 16 and 0xff).toByte()
            outputData[43] = (contentSize shr 24 and 0xff).toByte()
        }

        @OptIn(ExperimentalStdlibApi::class)
        private fun writeAudioDataToFile(filePath: String) {
            val data = ShortArray(BufferElements2Rec)

            val outputFile: File? = try {
                File(filePath)
            } catch (exception: FileNotFoundException) {
                exception.printStackTrace()
                null
            }

            val outputData = ArrayList<Byte>()
            val header = wavFileHeader()
            outputData.addAll(header.toList())

            // The loop ends only after stopRecording changes the recorder state, so one final
            // buffer may be read after the stop.
            while (recorder?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                recorder?.read(data, 0, BufferElements2Rec)

                // The largest signed sample in the buffer becomes this read's amplitude point.
                val maxValue = data.max()
                updateAmplitude(maxValue.toInt())

                try {
                    val byteArray = short2byte(data)
                    outputData.addAll(byteArray.toList())
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }

            updateHeaderInformation(outputData)

            // The file is written in one pass after recording ends, so an interrupted thread
            // leaves no partial file; FileOutputStream replaces any existing file and use closes
            // it.
            outputFile?.let { file ->
                val bytes = outputData.toByteArray()
                FileOutputStream(file).use {
                    it.write(bytes)
                }
            }
        }

        fun isRecording(): Boolean {
            return recorder?.recordingState == AudioRecord.RECORDSTATE_RECORDING
        }

        /**
         * Scales each peak by the overall maximum and rounds it through WaveformUtils.roundTo with
         * 1. Clearing the list means a second call returns an empty list. Results with 100 or more
         * points go through normalizeList.
         */
        fun getFinalAmplitudeArray(): List<Double> {
            val maxValue = amplitudeList.maxOrNull() ?: 1
            val normalizedList =
                amplitudeList.map { WaveformUtils.roundTo(it.toDouble() / maxValue, 1) }
            amplitudeList.clear()

            if (normalizedList.size < 100) {
                return normalizedList
            }

            return normalizeList(normalizedList)
        }

        /**
         * isProfile picks the app's internal files directory; otherwise the external cache
         * directory is used.
         */
        @SuppressLint("MissingPermission")
        fun startRecording(
            fileName: String? = null,
            isProfile: Boolean = true,
            context: Context
        ) {
            this.context = context

            filename = fileName ?: "recording-${UUID.randomUUID()}.wav"

            filePath = if (isProfile) {
                context.filesDir?.path + '/' + filename
            } else {
                context.externalCacheDir?.path + '/' + filename
            }

            // The buffer size is the larger of the platform minimum and 2048 bytes, which is 1024
            // samples at 2 bytes each.
            recorder = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                RECORDER_SAMPLE_RATE,
                RECORDER_CHANNELS,
                RECORDER_AUDIO_ENCODING,
                maxOf(
                    AudioRecord.getMinBufferSize(
                        RECORDER_SAMPLE_RATE,
                        RECORDER_CHANNELS,
                        RECORDER_AUDIO_ENCODING
                    ),
                    BufferElements2Rec * 2
                )
            )


            // The recorder has to be started before the thread begins, or the loop condition would
            // already be false and no audio would be written.
            recorder?.startRecording()
            recordingThread = thread { writeAudioDataToFile(filePath) }
        }

        /**
         * When no recording has started, the callback receives an empty string instead of a path.
         */
        fun stopRecording(onSuccess: (String?) -> Unit) {
            if (recorder == null || recordingThread == null) {
                onSuccess("")
            } else {
                recordingScope.launch {
                    val currentRecorder = recorder
                    // The state check skips stop and release on a recorder that failed to
                    // initialize; the fields are not cleared here, so isRecording relies on the
                    // released recorder's state.
                    if (currentRecorder != null && currentRecorder.state == AudioRecord.STATE_INITIALIZED) {
                        currentRecorder.stop()
                        currentRecorder.release()
                    }

                    // Waits for the writer thread to flush the file, so the callback only receives
                    // its path once the file is fully written.
                    recordingThread?.join()

                    withContext(Dispatchers.Main) {
                        onSuccess(filePath)
                    }
                }
            }
        }

        /**
         * Stops on ScopeModule.mainScope without joining the writer thread, which still finishes
         * and writes the file by itself. Clearing both fields makes the other overload report an
         * empty path afterwards.
         */
        fun stopRecording() {
            if (recorder != null && recordingThread != null) {
                ScopeModule.mainScope.launch {
                    recorder?.stop()
                    recorder?.release()

                    recordingThread = null
                    recorder = null
                }
            }
        }
    }
}
