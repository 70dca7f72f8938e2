/*
 * Base fragment with helpers that stack fragments, start activities with a fade transition, show
 * toasts and swap a list to placeholder rows while loading. Every activity start passes through
 * the final startActivity, so the fade is requested even when a helper also asks for it. The cache
 * map is emptied each time the view is destroyed. The placeholder swap keeps the real adapter in
 * the list's own tag until loading ends.
 */
package logging

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.payment.Constants
import br.com.renvavex.bikevitoria.R

abstract class BaseFragment : AppLogger() {

    /**
     * Insertion-ordered store that onDestroyView empties through clearCache, so its entries last
     * only while the view exists.
     */
    private var cache : MutableMap<String, Any> = LinkedHashMap()

    fun replaceFragment(fragment: Fragment, tag: String = "", id: Int = 0) {
        val fm = requireActivity().supportFragmentManager
        val args = Bundle()
        args.putInt(Constants.POSITION_KEY, id)
        // The fresh Bundle replaces any arguments the fragment already had, leaving only the
        // position id.
        fragment.arguments = args
        // The new fragment is added over whatever R.id.content holds rather than replacing it, and
        // Back pops this entry.
        fm.beginTransaction().addToBackStack(tag)
            .add(R.id.content, fragment, tag)
            .commit()
    }

    fun launchActivityForResult(activityClass: Class<out Activity>, code : Int) {
        val intent = Intent(this.activity, activityClass)
        startActivityForResult(intent, code)
        // The fade is requested right after the start so that it applies to this launch.
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun launchImplicitActivityForResult(activityClass: Class<out Activity>, code : Int, extras : Bundle?) {
        val intent = Intent(this.activity, activityClass)
        intent.putExtras(extras)
        // resolveActivity checks that some activity can take the intent; when none can, the start
        // is skipped and only logged, though the fade is still requested.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivityForResult(intent, code)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun launchActivity(activityClass: Class<out Activity>) {
        val intent = Intent(this.activity, activityClass)
        // This call goes through the final startActivity below, which requests the fade as well.
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun launchImplicitActivity(activityClass: Class<out Activity>, extras : Bundle?) {
        val intent = Intent(this.activity, activityClass)
        intent.putExtras(extras)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Clearing here means nothing cached outlives the view.
        clearCache()
    }

    /**
     * Being final, subclasses cannot drop the fade, and every startActivity from this fragment
     * ends with it.
     */
    final override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun clearCache() {
        cache.clear()
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** The same start for an intent the screen built (the bike tickets tab's new pass). */
    fun launchImplicitActivity(intent: Intent) {
        // Unlike the other launchers, no separate fade call follows, so the fade comes only from
        // startActivity.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            Log.d("ImplicitIntents", "Can't handle this intent!")
        }
    }

    companion object {
        /**
         * A list's loading look: with show, count rows of the placeholder layout stand in for the
         * list's rows (its adapter is kept on the list); without, the list's own rows come back.
         * owner names who asked (not read).
         */
        @JvmStatic
        fun showLoading(count: Int, list: RecyclerView, owner: String, layout: Int, show: Boolean) {
            // The real adapter is kept in the list's tag under the layout id, so a non-null tag
            // means placeholders are showing.
            val kept = list.getTag(layout) as RecyclerView.Adapter<*>?
            if (show) {
                // The adapter is saved only when nothing is kept yet, so calling show twice keeps
                // the real adapter and never the first placeholder.
                if (kept == null) list.setTag(layout, list.adapter)
                // The placeholder adapter shows count rows, each a fresh inflation of layout with
                // nothing bound; count 5 shows five skeleton rows.
                list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = object :
                        RecyclerView.ViewHolder(android.view.LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                    override fun getItemCount() = count
                }
            } else if (kept != null) {
                list.adapter = kept
                // Clearing the tag lets the next show save the adapter again.
                list.setTag(layout, null)
            }
        }
    }

}
