package com.zalmeza.android.fpjs_pro_internal

// Stands for the audio-mode resolver no file holds; only its failure kind Outcome.Empty is named
// (by StringResultMapper2).
internal class AudioModeResolver {
    sealed class Outcome {
        object Empty : Outcome()
    }
}
