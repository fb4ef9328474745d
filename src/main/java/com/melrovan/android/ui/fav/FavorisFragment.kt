/*
 * Shows the favourite posts in a vertical list. It observes the favourites LiveData of a view
 * model owned by MainActivity and maps each entry to a post entity for a PostsCategoryListAdapter.
 * On a tap it opens the post screen with the post and an origin tag. The binding lives only from
 * onCreateView to onDestroyView.
 */
package com.melrovan.android.ui.fav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrovan.android.MainActivity
import com.melrovan.android.R
import com.melrovan.android.adapters.PostsCategoryListAdapter
import com.melrovan.android.databinding.FragmentFavorisBinding

class FavorisFragment : Fragment() {

    /**
     * Both view models come from MainActivity, so their state is shared with the activity's other
     * screens; the cast fails under any other activity.
     */
    private val favorisViewModel by lazy {
        (activity as MainActivity).favorisViewModel
    }
    private val globalViewModel by lazy {
        (activity as MainActivity).globalViewModel
    }
    private val postsAdapter by lazy {
        PostsCategoryListAdapter()
    }

    private var _binding: FragmentFavorisBinding? = null
    /**
     * Throws if read while no view exists, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavorisBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        globalViewModel.updateFragment("favoris")

        postsAdapter.setOnItemClickListener { post ->
            val bundle = Bundle().apply {
                putSerializable("post", post)
                putString("fragFrom", "favoris")
            }
            findNavController().navigate(R.id.action_nav_favoris_to_postFragment, bundle, null)
        }
        binding.postsListFavs.apply {
            adapter = postsAdapter
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }

        // viewLifecycleOwner stops updates once the view is destroyed, so this observer never
        // reads a cleared binding.
        favorisViewModel.favorisPosts.observe(viewLifecycleOwner) { favoris ->
            binding.txtNofav.visibility = if (favoris.isEmpty()) View.VISIBLE else View.GONE
            postsAdapter.submitList(favoris.map { it.favoris.toPostEntity() })
        }
    }
}
