package app.graphql

import app.adapters.SingleStringAdapter

/**
 * Reads and writes one broadcaster of a programme: only its name.
 */
internal object CoreBroadcasterAdapter : SingleStringAdapter<ProgramDetails.CoreBroadcaster>(
  "name", { ProgramDetails.CoreBroadcaster(it) }, { it.name },
)
