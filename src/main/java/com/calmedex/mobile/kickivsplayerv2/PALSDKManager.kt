package com.calmedex.mobile.kickivsplayerv2
