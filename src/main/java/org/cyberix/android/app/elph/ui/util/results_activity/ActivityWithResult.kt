/*
 * Wraps an AndroidX activity-result registration so that the callback receiving results can be
 * replaced after registration. The launcher is registered while the object is built, so an
 * instance must be created through the companion factories while the caller still allows
 * registration. Each result goes to whichever callback is stored when it arrives.
 */
package org.cyberix.android.app.elph.ui.util.results_activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class ActivityWithResult<Input, Result> private constructor(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<Input, Result>,
    var onActivityResult: OnActivityResult<Result>? = null,
) {
    interface OnActivityResult<O> {
        fun onActivityResult(result: O)
    }

    companion object {
        /**
         * Uses the start-activity contract, which takes an Intent and yields an ActivityResult.
         */
        fun registerActivityForResult(caller: ActivityResultCaller): ActivityWithResult<Intent, ActivityResult> {
            return registerForActivityResult(caller, ActivityResultContracts.StartActivityForResult())
        }

        @JvmOverloads
        fun <Input, Result> registerForActivityResult(
            caller: ActivityResultCaller,
            contract: ActivityResultContract<Input, Result>,
            result: OnActivityResult<Result>? = null
        ): ActivityWithResult<Input, Result> {
            return ActivityWithResult(caller, contract, result)
        }
    }

    private val launcher: ActivityResultLauncher<Input> = caller.registerForActivityResult(
        contract,
        object : ActivityResultCallback<Result> {
            override fun onActivityResult(result: Result) {
                callOnActivityResult(result)
            }
        }
    )

    /**
     * Reads the field when the result is delivered, so a callback set by a later launch receives
     * it; with none stored, the result is dropped.
     */
    private fun callOnActivityResult(result: Result) {
        onActivityResult?.onActivityResult(result)
    }

    @JvmOverloads
    fun launch(
        input: Input,
        onActivityResult: OnActivityResult<Result>? = this.onActivityResult,
    ) {
        // A null argument keeps the stored callback rather than clearing it.
        onActivityResult?.let { this.onActivityResult = it}
        launcher.launch(input)
    }
}
