package com.velvefen.passbase_sdk.data

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.OutputStreamWriter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Stores the customization payload as a private file and keeps log lines in private
 * SharedPreferences. Reads of the file run on a GlobalScope coroutine and report through a
 * callback. Log reads answer synchronously. A null context turns log operations into no-ops.
 */
class LocalDB(private val context: Context?) {
    private val fileCustomization = File(context?.filesDir, "db_customization.db")
    private val fileLog = "sp_log"

    /**
     * Writes through openFileOutput using only the file's name, which lands in filesDir, the same
     * place fileCustomization points.
     */
    fun saveFileForCustomization(data: String?) = saveDB(data, fileCustomization)

    fun readFileForCustomization(onRead: (String?) -> Unit) {
        readDB(fileCustomization) {
            it?.let {
                onRead(it)
            } ?: onRead(null)
        }
    }

    fun addToFileForLog(data: String) {
        with(context?.getSharedPreferences(fileLog, Context.MODE_PRIVATE)?.edit()) {
            // Entries are keyed by current milliseconds, so two writes in the same millisecond
            // keep only the later one. commit writes synchronously.
            this?.putString(System.currentTimeMillis().toString(), data)
            this?.commit()
        }
    }

    fun readOldLog(onRead: (String?) -> Unit) {
        val sp = context?.getSharedPreferences(fileLog, Context.MODE_PRIVATE)
        val items = mutableListOf<String>()
        sp?.all?.let {
            for (item in it.entries) {
                items.add(item.value.toString())
            }
        }
        // Sorting is by the entry text, not by the timestamp key, so the output follows lexical
        // order of the messages. With no entries the callback gets an empty string.
        items.sort()
        var str = ""
        items.forEach {
            str += "$it\n"
        }
        onRead(str)
    }

    fun deleteFileLog() {
        context?.getSharedPreferences(fileLog, Context.MODE_PRIVATE)?.edit()?.let {
            it.clear()
            // apply writes asynchronously, so a read right after may still see old entries.
            it.apply()
        }
    }

    private fun readDB(file: File, onRead: (String?) -> Unit) {
        // onRead runs on a background coroutine thread, not the caller's thread.
        GlobalScope.launch {
            try {

                val builder = StringBuilder()

                BufferedReader(FileReader(file)).use { reader ->

                    var line = reader.readLine()

                    while (line != null) {
                        // readLine strips line terminators, so multi-line content comes back
                        // joined into one line.
                        builder.append(line)
                        line = reader.readLine()
                    }

                    reader.close()
                }

                val data = builder.toString()

                // A missing file throws FileNotFoundException above and reaches onRead as null
                // through the catch.
                onRead(data)
            } catch (tr: Exception) {
                APILog().sendMessage("LocalDB readDB ${tr.message}", APILog.APILogType.WARNING)
                onRead(null)
            }
        }
    }

    private fun saveDB(data: String?, file: File, appendMode: Boolean = false): Boolean {
        data?.let {
            // Null or empty data writes nothing and returns false, leaving any existing file
            // untouched.
            if (it.isNotEmpty()) {

                var code = Context.MODE_PRIVATE

                if (appendMode) {
                    // MODE_PRIVATE is 0, so adding MODE_APPEND yields plain append mode.
                    code += Context.MODE_APPEND
                }

                try {
                    val outputStreamWriter =
                        OutputStreamWriter(context!!.openFileOutput(file.name, code))
                    outputStreamWriter.use { writer -> writer.write(it) }
                    return true
                } catch (tr: Exception) {
                    APILog().sendMessage("LocalDB saveDB ${tr.message}", APILog.APILogType.WARNING)
                    return false
                }
            }
        }
        return false
    }
}
