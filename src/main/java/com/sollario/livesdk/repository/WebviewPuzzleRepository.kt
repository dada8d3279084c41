package com.sollario.livesdk.repository

interface WebviewPuzzleRepository
