package minomex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs a presenter's task in its scope; release() cancels it. */
fun BaseFragment.launchTask(block: suspend CoroutineScope.() -> Unit): Job = taskScope.launch(block = block)
