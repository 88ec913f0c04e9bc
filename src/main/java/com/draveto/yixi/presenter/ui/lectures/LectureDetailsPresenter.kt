/*
 * Loads lecture details and handles like and favorite toggles for a LectureDetailsView. Each
 * toggle updates the view first and then calls the API. A reply whose res is not 0, or a failed
 * request, reverts the view and reports the failure, and a res of -1 also clears the stored user
 * and asks for login. While a view is attached the presenter sits on the default EventBus, so
 * CheckUserAccessEvent posts also prompt for access.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.google.gson.JsonParser
import com.draveto.yixi.App
import com.draveto.yixi.data.rest.ApiService
import com.draveto.yixi.data.store.UserManager
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.event.CheckUserAccessEvent
import com.draveto.yixi.presenter.ui.base.BaseRxLcePresenter
import com.draveto.yixi.util.YixiDataUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.noties.debug.Debug

class LectureDetailsPresenter : BaseRxLcePresenter<Lecture, LectureDetailsView>() {
    /**
     * The id is appended to the details base URL, and each raw response is logged and parsed into
     * a Lecture before the base class's subscribe receives it with the refresh flag.
     */
    fun loadData(lectureId: String, pullToRefresh: Boolean) {
        subscribe(
                App.apiService
                        .getLectureDetails(ApiService.LECTURE_DETAILS_URL + lectureId)
                        .map { Debug.d(it);YixiDataUtils.parseLectureDetails(it) }, pullToRefresh)
    }

    /**
     * Without a login no request is sent and the view only shows user access.
     */
    fun liked(lectureId: String, liked: Boolean) {

        if (!UserManager.isLogin()) {
            view?.showUserAccess()
        } else {
            // The mark happens before the request so the UI responds at once, and the callbacks
            // below undo it on failure.
            if (liked) {
                view?.markAsLiked()
            } else {
                view?.markAsUnliked()
            }

            if (liked) {
                App.apiService.liked(lectureId)
                        .subscribe({
                            val jsonObject = JsonParser().parse(it).asJsonObject
                            // For example, liking with a reply of res 1 reverts to unliked and
                            // calls onLikedFailed, while res -1 does the same and then also runs
                            // doLogin.
                            if (jsonObject.get("res").asInt != 0) {
                                markLikedFailure(liked)
                            }

                            if (jsonObject.get("res").asInt == -1) {
                                // 用户未登录或登录信息失效
                                doLogin()
                            }
                        }, {
                            markLikedFailure(liked)
                        })
            } else {
                App.apiService.unliked(lectureId)
                        .subscribe({
                            val jsonObject = JsonParser().parse(it).asJsonObject
                            if (jsonObject.get("res").asInt != 0) {
                                markLikedFailure(liked)
                            }

                            if (jsonObject.get("res").asInt == -1) {
                                // 用户未登录或登录信息失效
                                doLogin()
                            }
                        }, {
                            markLikedFailure(liked)
                        })
            }
        }
    }

    /**
     * Runs when the server answers -1 and clears UserManager before showing user access.
     */
    private fun doLogin() {
        UserManager.clear()
        view?.showUserAccess()
    }

    /**
     * Same flow as liked, but with the favorite endpoints and markFavoriteFailure.
     */
    fun favorite(lectureId: String, favorite: Boolean) {
        if (!UserManager.isLogin()) {
            view?.showUserAccess()
        } else {
            if (favorite) {
                view?.markAsFavorite()
            } else {
                view?.markAsUnfavorite()
            }
            if (favorite) {
                App.apiService.favorite(lectureId)
                        .subscribe({
                            val jsonObject = JsonParser().parse(it).asJsonObject
                            if (jsonObject.get("res").asInt != 0) {
                                markFavoriteFailure(favorite)
                            }
                            if (jsonObject.get("res").asInt == -1) {
                                // 用户未登录或登录信息失效
                                doLogin()
                            }
                        }, {
                            markFavoriteFailure(favorite)
                        })
            } else {
                App.apiService.unfavorite(lectureId)
                        .subscribe({
                            val jsonObject = JsonParser().parse(it).asJsonObject
                            if (jsonObject.get("res").asInt != 0) {
                                markFavoriteFailure(favorite)
                            }
                            if (jsonObject.get("res").asInt == -1) {
                                // 用户未登录或登录信息失效
                                doLogin()
                            }
                        }, {
                            markFavoriteFailure(favorite)
                        })
            }
        }
    }

    /**
     * Restores the state opposite to the one requested: a failed like (liked = true) sets unliked
     * and calls onLikedFailed, and a failed unlike sets liked and calls onUnlikedFailed.
     */
    private fun markLikedFailure(liked: Boolean) {
        if (liked) {
            view?.markAsUnliked()
        } else {
            view?.markAsLiked()
        }

        if (liked) {
            view?.onLikedFailed()
        } else {
            view?.onUnlikedFailed()
        }
    }

    /**
     * Mirror of markLikedFailure for favorites: a failed favorite reverts to unfavorite and calls
     * onFavoritFailed.
     */
    private fun markFavoriteFailure(favorite: Boolean) {
        if (favorite) {
            view?.markAsUnfavorite()
        } else {
            view?.markAsFavorite()
        }

        if (favorite) {
            view?.onFavoritFailed()
        } else {
            view?.onUnfavoritFailed()
        }
    }

    /**
     * Delivered on the main thread so it can touch the view, and only while registered between
     * attachView and detachView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckUserAccess(event: CheckUserAccessEvent) {
        view?.showUserAccess()
    }

    override fun attachView(view: LectureDetailsView?) {
        super.attachView(view)

        // Registers only for a non-null view, so an attach with null leaves the presenter off the
        // bus.
        view?.let {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The isRegistered check covers a detach that follows an attach with a null view, where
     * nothing was registered.
     */
    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        // The view reference is already cleared here, so check the bus registration instead
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
